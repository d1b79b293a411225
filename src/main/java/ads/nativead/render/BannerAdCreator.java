/*
 * Builds a banner ad manager from a stored context, size, ad unit id and request, either locally
 * through the owning factory or through a remote creator. The local path falls back to an
 * EmptyBannerAd when the factory returns null, so createAdManager never returns null.
 */
package ads.nativead.render;

import android.content.Context;

import app.ads.sdk.core.wrapper.ObjectWrapper;

public final class BannerAdCreator extends AdLoaderFactory.AdCreatorBase {
    public final AdSizeParams adSize;
    public final Context context;
    public final String adUnitId;
    public final AdRequestParams adRequest;
    public final AdLoaderFactory owner;

    public BannerAdCreator(AdLoaderFactory adLoaderFactory, Context context, AdSizeParams adSizeParams, String str, AdRequestParams adRequestParams) {
        // The base class is an inner class of AdLoaderFactory, so it must be constructed with the
        // enclosing factory instance.
        adLoaderFactory.super();
        owner = adLoaderFactory;
        this.context = context;
        this.adSize = adSizeParams;
        this.adUnitId = str;
        this.adRequest = adRequestParams;
    }

    @Override
    public final Object createAdManager() {
        Context context = this.context;
        AdSizeParams adSizeParams = this.adSize;
        String str = this.adUnitId;
        AdRequestParams adRequestParams = this.adRequest;
        BannerAdManager bannerAdManager = this.owner.localFactory.newBannerAdManager(context, adSizeParams, str, adRequestParams, 1);
        if (bannerAdManager != null) {
            return bannerAdManager;
        }
        // Reached only when the local factory yields null; the fallback is logged under the
        // "banner" label before a placeholder is returned.
        AdLoaderFactory.logLocalFallback(this.context, "banner");
        return new EmptyBannerAd();
    }

    @Override
    public final Object createAdManagerRemote(AdCreatorRemote adCreatorRemote) {
        Context context = this.context;
        // The context is wrapped in an ObjectWrapper before it goes to the remote creator, along
        // with the stored size, unit id and request; the numeric argument is passed unchanged.
        return adCreatorRemote.createBannerAdManager(new ObjectWrapper<>(context), this.adSize, this.adUnitId, this.adRequest, 12451000);
    }
}
