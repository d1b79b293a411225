// Stand-in for an ads SDK internal that no registry serves under this name: screen on/off receiver.
package ads.nativead.render;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenStateReceiver extends BroadcastReceiver {
    private final ScreenStateMonitor monitor;
    private final ViewVisibilityTracker tracker;

    public ScreenStateReceiver(ScreenStateMonitor monitor) {
        this.monitor = monitor;
        this.tracker = null;
    }

    public ScreenStateReceiver(ViewVisibilityTracker tracker) {
        this.monitor = null;
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (monitor != null) {
            monitor.dispatch(context, intent);
        } else {
            ViewVisibilityTracker.updateVisibilityOf(tracker);
        }
    }
}
