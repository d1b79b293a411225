/*
 * Sends an ended session's length in seconds as a play_game event through the user tracker. It
 * runs on the event executor after a SessionTimeoutTask gives up, and does nothing while the user
 * tracker has no identifyId.
 */
package game.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayTimeReporter implements Runnable {
  private final SessionTimeoutTask sessionTask;

  public PlayTimeReporter(SessionTimeoutTask task) {
    sessionTask = task;
  }

  public void run() {
    long duration = sessionTask.duration;
    if (Tracker.userTracker.identifyId == null) {
      return;
    }
    JSONObject dataInfo = new JSONObject();
    try {
      dataInfo.put("identifyType", "user");
      dataInfo.put("device", "Android");
      dataInfo.put("ga_ver", "2.1.6");
      dataInfo.put("play_time", duration);
      Tracker.userTracker.track("play_game", dataInfo);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
