/*
 * Implements ServiceConnection: the connection callback puts the received binder into a one-slot
 * queue, and awaitBinder polls that queue from the waiting thread.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Waits up to ten seconds for the binder of the connected service; can be awaited only once.
 */
public final class ServiceBinderWaiter implements ServiceConnection {
	/**
	 * Set under the instance lock by the first awaitBinder call; any later call throws
	 * IllegalStateException.
	 */
	public boolean bound = false;

	/**
	 * Capacity is one, so put blocks while an earlier binder is still queued and not yet taken.
	 */
	public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

	public ServiceBinderWaiter(Placeholder placeholder) {
	}

	public IBinder awaitBinder() {
		synchronized (this) {
			if (bound) throw new IllegalStateException();
			bound = true;
		}
		try {
			// Returns null on timeout or interruption.
			return binderQueue.poll(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		try {
			binderQueue.put(iBinder);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
	}
}
