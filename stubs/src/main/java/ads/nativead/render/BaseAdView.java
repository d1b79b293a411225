// Stand-in for an ads SDK internal that no registry serves under this name: base ad view.
package ads.nativead.render;

import android.content.Context;

public abstract class BaseAdView {
    public final Context context;
    public final AdSize adSize;
    public final AdConfig adConfig;
    public final AdOptions adOptions;
    public AdView adContainer;

    public BaseAdView(Context context, AdSize adSize, AdConfig adConfig, AdOptions adOptions) {
        this.context = context;
        this.adSize = adSize;
        this.adConfig = adConfig;
        this.adOptions = adOptions;
    }

    public abstract void showPopup();

    public void onAdError(int errorCode) {
        adSize.resultCode = errorCode;
        adSize.adError = new AdError(errorCode);
    }

    public void cancel() {
        if (adContainer != null) {
            adContainer.destroy();
        }
    }
}
