// Stand-in for an ads SDK internal that no registry serves under this name: runnable handing a future's outcome to its callback.
package ads.nativead.render;

import java.util.concurrent.ExecutionException;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ba implements Runnable {

    private final z9 callback;
    private final la future;

    public ba(z9 callback, la future) {
        this.callback = callback;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            callback.at(future.get());
        } catch (ExecutionException e) {
            callback.at(e.getCause());
        } catch (Exception e) {
            callback.at(e);
        }
    }
}
