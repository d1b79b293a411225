// Stand-in for an ads SDK internal that no registry serves under this name: runnable applying a transform.
package ads.nativead.render;

import java.util.concurrent.ExecutionException;

@SuppressWarnings({"rawtypes", "unchecked"})
public class da implements Runnable {

    private final wa output;
    private final x9 function;
    private final la input;

    public da(wa output, x9 function, la input) {
        this.output = output;
        this.function = function;
        this.input = input;
    }

    @Override
    public void run() {
        try {
            output.set(function.at(input.get()));
        } catch (ExecutionException e) {
            output.setException(e.getCause());
        } catch (Exception e) {
            output.setException(e);
        }
    }
}
