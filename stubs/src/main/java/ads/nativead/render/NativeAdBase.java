// Stand-in for an ads SDK internal that no registry serves under this name: native ad base.
package ads.nativead.render;

import android.view.View;

import java.util.List;

import app.ads.sdk.core.wrapper.ObjectWrapperInterface;

public abstract class NativeAdBase {
    public abstract String getTemplateType();

    public abstract ObjectWrapperInterface getDelegateWrapper();

    public abstract View getAdView();

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract String getBody();

    public abstract String getPrice();

    public abstract String getAdvertiser();

    public abstract NativeAdImage getIcon();

    public abstract List getImages();

    public abstract AdChoicesInfo getAdChoicesInfo();

    public abstract VideoController getVideoController();

    public abstract NativeAdChoices getAdChoices();
}
