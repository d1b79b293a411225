// Stand-in for an ads SDK internal that no registry serves under this name: runnable cancelling a scheduled time-out.
package ads.nativead.render;

import java.util.concurrent.ScheduledFuture;

public class fa implements Runnable {

    private final ScheduledFuture<?> scheduled;

    public fa(ScheduledFuture<?> scheduled) {
        this.scheduled = scheduled;
    }

    @Override
    public void run() {
        scheduled.cancel(false);
    }
}
