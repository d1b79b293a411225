/*
 * Turns the asynchronous service-connection callback into a blocking call. onServiceConnected puts
 * the binder into a one-slot queue, and takeBinder waits on that queue. A second takeBinder on the
 * same object throws, so each instance serves one connection.
 */
package ad.sdk.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinderWaiter implements ServiceConnection {

	public ServiceBinderWaiter(Placeholder placeholder)
	{
	}

	public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);
	public boolean connectionUsed = false;

	public IBinder takeBinder() throws InterruptedException {
		if (this.connectionUsed) {
			throw new IllegalStateException();
		}
		this.connectionUsed = true;
		return (IBinder)this.binderQueue.take();
	}

	public void onServiceConnected(ComponentName componentName, IBinder iBinder)
	{
		try {
			// put waits while the slot is full, as on a second connect; an interrupt drops the
			// binder without notice.
			this.binderQueue.put(iBinder);
		} catch (InterruptedException e) { }
	}

	public void onServiceDisconnected(ComponentName componentName)
	{
	}
}
