// Stand-in for an ads SDK internal that no registry serves under this name: background task base.
package ads.nativead.render;

public abstract class AsyncTaskBase {
    public final boolean runOnBackground;

    public AsyncTaskBase(boolean runOnBackground) {
        this.runOnBackground = runOnBackground;
    }

    public abstract void performRender();

    public abstract void renderAd();
}
