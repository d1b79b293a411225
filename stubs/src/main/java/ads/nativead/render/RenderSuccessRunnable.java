// Stand-in for an ads SDK internal that no registry serves under this name: render result report.
package ads.nativead.render;

import android.util.Log;

public class RenderSuccessRunnable implements Runnable {
    private final AdRendererTask task;
    private final RenderResult result;

    public RenderSuccessRunnable(AdRendererTask task, RenderResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        Log.d("Ads", "render finished for " + task.listener + ": " + (result == null ? "" : result.errorCode));
    }
}
