// Stand-in for an ads SDK internal that no registry serves under this name: visibility update runnable.
package ads.nativead.render;

public class VisibilityRunnable implements Runnable {
    private final ViewVisibilityTracker tracker;

    public VisibilityRunnable(ViewVisibilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        ViewVisibilityTracker.updateVisibilityOf(tracker);
    }
}
