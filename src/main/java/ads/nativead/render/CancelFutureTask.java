/*
 * Carries cancellation from an AsyncResult over to a Future. When run, it cancels the future,
 * interrupting it if it is running, but only if the result was already cancelled.
 */
package ads.nativead.render;

import java.util.concurrent.Future;

public final class CancelFutureTask implements Runnable {
    public final Future future;
    public final AsyncResult task;

    public CancelFutureTask(AsyncResult asyncResult, Future future) {
        this.task = asyncResult;
        this.future = future;
    }

    @Override
    public final void run() {
        if (this.task.isCancelled()) {
            this.future.cancel(true);
        }
    }
}
