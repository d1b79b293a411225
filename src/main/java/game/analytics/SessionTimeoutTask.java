/*
 * Waits up to 30 seconds for an activity start to release the session semaphore. If one does, it
 * offers true so the session continues; otherwise it offers false and, once init has set appId,
 * queues a play-time report for this duration.
 */
package game.analytics;

import android.util.Log;

import java.util.concurrent.TimeUnit;

public class SessionTimeoutTask implements Runnable {
  public final long duration;

  public SessionTimeoutTask(ActivityStopTask task, long duration) {
    this.duration = duration;
  }

  public void run() {
    boolean acquired = false;
    try {
      acquired = Tracker.sessionSemaphore.tryAcquire(30, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    if (acquired) {
      Tracker.sessionResults.offer(true);
      Log.d("EvsaNor", "session continue");
    } else {
      Tracker.sessionResults.offer(false);
      Log.d("EvsaNor", "session end");
      if (Tracker.appId == null) {
        return;
      }
      Tracker.eventExecutor.execute(new PlayTimeReporter(this));
    }
  }
}
