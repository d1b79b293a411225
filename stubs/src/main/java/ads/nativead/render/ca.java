// Stand-in for an ads SDK internal that no registry serves under this name: runnable applying an asynchronous transform.
package ads.nativead.render;

import java.util.concurrent.ExecutionException;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ca implements Runnable {

    private final wa output;
    private final y9 mapper;
    private final la input;

    public ca(wa output, y9 mapper, la input) {
        this.output = output;
        this.mapper = mapper;
        this.input = input;
    }

    @Override
    public void run() {
        try {
            final la next = mapper.at(input.get());
            next.at(new ha(output, next), ra.Tq);
        } catch (ExecutionException e) {
            output.setException(e.getCause());
        } catch (Exception e) {
            output.setException(e);
        }
    }
}
