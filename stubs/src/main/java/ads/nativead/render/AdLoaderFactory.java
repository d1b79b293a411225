// Stand-in for an ads SDK internal that no registry serves under this name: ad loader factory with its creator base.
package ads.nativead.render;

import android.content.Context;
import android.util.Log;

public class AdLoaderFactory {
    public interface LocalFactory {
        BannerAdManager newBannerAdManager(Context context, AdSizeParams size, String adUnitId, AdRequestParams request, int version);
    }

    public final LocalFactory localFactory;

    public AdLoaderFactory(LocalFactory localFactory) {
        this.localFactory = localFactory;
    }

    public static void logLocalFallback(Context context, String type) {
        Log.i("Ads", "Using an empty " + type + " ad for " + context.getPackageName());
    }

    public abstract class AdCreatorBase {
        public abstract Object createAdManager();

        public abstract Object createAdManagerRemote(AdCreatorRemote remote);
    }
}
