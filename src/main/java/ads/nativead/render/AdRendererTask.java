/*
 * Runs an ad render as a background task. Subclasses wait for the ad in awaitAd and turn a result
 * code into a RenderResult in buildResult. renderAd drives both while holding renderLock and posts
 * the outcomes to the main handler. A RenderException supplies the failure code and updates error.
 */
package ads.nativead.render;

import android.content.Context;
import android.os.SystemClock;

import elva.util.CommonUtil;

@KeepAnnotation
public abstract class AdRendererTask extends AsyncTaskBase {
    public final Object renderLock = new Object();
    public final Object pendingLock = new Object();
    public final Context context;
    public final AdSize request;
    public AdError error;
    public final RendererHost listener;

    @Override
    public abstract void performRender();

    public abstract void awaitAd(long startTime) throws RenderException;

    public abstract RenderResult buildResult(int errorCode);

    public AdRendererTask(Context context, AdSize request, RendererHost listener) {
        super(true);
        this.context = context;
        this.request = request;
        // Starts from any error the request already carries, so a later failure can keep its
        // details.
        this.error = request.adError;
        this.listener = listener;
    }

    @Override
    public final void renderAd() {
        synchronized (this.renderLock) {
            CommonUtil.logInfo("AdRendererBackgroundTask started.");
            // Default code, used when awaitAd returns without throwing.
            int errorCode = this.request.resultCode;

            try {
                long startTime = SystemClock.elapsedRealtime();
                this.awaitAd(startTime);
            } catch (RenderException e) {
                // The failure code replaces the request's code for the result below.
                errorCode = e.errorCode;
                // Codes 3 and -1 are logged only at debug level; every other code is logged as a
                // warning.
                if (errorCode == 3 || errorCode == -1) {
                    CommonUtil.logDebug(e.getMessage());
                } else {
                    CommonUtil.logWarning(e.getMessage());
                }

                if (this.error == null) {
                    this.error = new AdError(errorCode);
                } else {
                    this.error = new AdError(errorCode, this.error.details);
                }

                UrlOpener.mainHandler.post(new RenderFailureRunnable(this));
            }

            // Reached on both paths, so after a failure the result runnable is posted after the
            // failure runnable and carries the failure code.
            RenderResult result = this.buildResult(errorCode);
            UrlOpener.mainHandler.post(new RenderSuccessRunnable(this, result));
        }
    }
}
