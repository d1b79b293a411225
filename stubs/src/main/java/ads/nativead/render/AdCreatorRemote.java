// Stand-in for an ads SDK internal that no registry serves under this name: remote ad creator.
package ads.nativead.render;

import app.ads.sdk.core.wrapper.ObjectWrapperInterface;

public interface AdCreatorRemote {
    Object createBannerAdManager(ObjectWrapperInterface context, AdSizeParams size, String adUnitId, AdRequestParams request, int version);
}
