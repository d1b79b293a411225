/*
 * Turns the asynchronous service-bind callback into a blocking handoff: onServiceConnected puts
 * the binder into a one-slot queue, and awaitBinder takes it, waiting until it arrives.
 */
package app.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingServiceConnection implements ServiceConnection {
    public final LinkedBlockingQueue binderQueue;
    public boolean bound;

    public BlockingServiceConnection() {
        // With capacity 1, a second connect callback blocks in put until the first binder has been
        // taken.
        binderQueue = new LinkedBlockingQueue(1);
        bound = false;
    }

    public IBinder awaitBinder() throws InterruptedException {
        // awaitBinder may be called only once per instance. A second call throws
        // IllegalStateException, even while the first is still waiting.
        if (bound) throw new IllegalStateException();
        bound = true;
        return (IBinder) binderQueue.take();
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binderQueue.put(service);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void onServiceDisconnected(ComponentName name) {
    }
}
