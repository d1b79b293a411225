// Stand-in for an ads SDK internal that no registry serves under this name: runnable passing a cancellation on.
package ads.nativead.render;

import java.util.concurrent.Future;

public class ia implements Runnable {

    private final la<?> from;
    private final Future<?> to;

    public ia(la<?> from, Future<?> to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        if (from.isCancelled()) {
            to.cancel(true);
        }
    }
}
