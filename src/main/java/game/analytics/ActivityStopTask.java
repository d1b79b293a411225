/*
 * Runs on the session executor each time an activity stops and lowers that class's start count.
 * Once no counted activity is left, it measures the session in seconds and either marks it ended
 * or hands it to a timeout wait.
 */
package game.analytics;

import android.util.Log;

import java.util.Date;

public final class ActivityStopTask implements Runnable {
  private final String activityName;

  public ActivityStopTask(String activityName) {
    this.activityName = activityName;
  }

  public void run() {
    if (!Tracker.activityCounts.containsKey(activityName)) {
      return;
    }
    int count = Tracker.activityCounts.get(activityName);
    if (count > 1) {
      Tracker.activityCounts.put(activityName, count - 1);
      return;
    }
    Tracker.activityCounts.remove(activityName);
    if (Tracker.activityCounts.size() != 0) {
      return;
    }
    long duration = (new Date()).getTime() / 1000 - Tracker.sessionStartTime;
    // A session is ignored when it lasted under 5 seconds or over a week. For example, a start at
    // 1000 and a stop at 1003 gives 3, so false is queued directly.
    if (duration < 5 || duration > 7 * 24 * 60 * 60) {
      Tracker.sessionResults.offer(false);
      Log.d("EvsaNor", "seesion ignore");
    } else {
      // A separate thread keeps the single session executor free to run the next start task while
      // this one waits.
      new Thread(new SessionTimeoutTask(this, duration)).start();
    }
  }
}
