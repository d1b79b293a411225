/*
 * Tears down an ad view when run. It first removes the view from the parent's view registry and
 * then destroys it.
 */
package ads.nativead.render;

public final class DestroyAdViewTask implements Runnable {
    public final AdView adView;
    public final AdHolder adHolder;

    public DestroyAdViewTask(AdHolder adHolder, AdView adView) {
        this.adHolder = adHolder;
        this.adView = adView;
    }

    @Override
    public final void run() {
        this.adHolder.parent.viewRegistry.release(this.adView);
        this.adView.destroy();
    }
}
