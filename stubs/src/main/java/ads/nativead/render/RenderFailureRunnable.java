// Stand-in for an ads SDK internal that no registry serves under this name: render failure report.
package ads.nativead.render;

import android.util.Log;

public class RenderFailureRunnable implements Runnable {
    private final AdRendererTask task;

    public RenderFailureRunnable(AdRendererTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.w("Ads", "render failed: " + (task.error == null ? "" : task.error.code));
    }
}
