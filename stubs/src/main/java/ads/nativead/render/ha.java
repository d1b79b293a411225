// Stand-in for an ads SDK internal that no registry serves under this name: runnable copying one future's outcome into another.
package ads.nativead.render;

import java.util.concurrent.ExecutionException;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ha implements Runnable {

    private final wa output;
    private final la input;

    public ha(wa output, la input) {
        this.output = output;
        this.input = input;
    }

    @Override
    public void run() {
        try {
            output.set(input.get());
        } catch (ExecutionException e) {
            output.setException(e.getCause());
        } catch (Exception e) {
            output.setException(e);
        }
    }
}
