/*
 * Runnable that loads an asset for an AdLoadTask using the task's source and params, passes the
 * latch to AssetLoader.load and stores the outcome in loadResult.
 */
package ads.nativead.render;

import support.lib.base.io.assets.AssetLoader;

import java.util.concurrent.CountDownLatch;

public final class LatchedLoadRunnable implements Runnable {
    public final AdLoadTask task;
    public final CountDownLatch latch;

    public LatchedLoadRunnable(AdLoadTask task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // Holding the task's lock keeps this write to loadResult from interleaving with other code
        // that locks the same object.
        synchronized (this.task.lock) {
            this.task.loadResult = AssetLoader.load(this.task.loadSource, this.task.loadParams, this.latch);
        }
    }
}
