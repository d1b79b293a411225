/*
 * Holds the content of a native ad, as given to the constructor, and serves it through getters,
 * with template type "1" and an empty price. Click, impression and touch calls are forwarded to a
 * delegate that is installed later through setDelegate. delegateLock guards the delegate in
 * setDelegate and in the three forwarding methods. A forwarding call made before a delegate is set
 * only logs an error, and recordImpression then returns false.
 */
package ads.nativead.render;

import android.os.Bundle;
import android.view.View;

import elva.util.CommonUtil;
import app.ads.sdk.core.wrapper.ObjectWrapper;
import app.ads.sdk.core.wrapper.ObjectWrapperInterface;

import java.util.List;

@KeepAnnotation
public final class NativeAdImpl extends NativeAdBase implements NativeAdCallbacks {
    public String headline;
    public List<NativeAdImageItem> images;
    public String body;
    public NativeAdImage icon;
    public String callToAction;
    public String advertiser;
    public NativeAdChoices adChoices;
    public Bundle extras;
    public VideoController videoController;
    public View adView;
    public ObjectWrapperInterface wrappedView;
    public String mediationId;
    public NativeAdListener delegate;
    /**
     * Taken by setDelegate and the forwarding methods, so a forward sees one delegate for its
     * whole call.
     */
    public Object delegateLock = new Object();

    @Override
    public final String getTemplateType() {
        return "1";
    }
    public NativeAdImpl(String headline, List<NativeAdImageItem> images, String body, NativeAdImage icon, String callToAction, String advertiser, NativeAdChoices adChoices, Bundle extras, VideoController videoController, View adView, ObjectWrapperInterface wrappedView, String mediationId) {
        this.headline = headline;
        this.images = images;
        this.body = body;
        this.icon = icon;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.adChoices = adChoices;
        this.extras = extras;
        this.videoController = videoController;
        this.adView = adView;
        this.wrappedView = wrappedView;
        this.mediationId = mediationId;
    }

    /**
     * Forwards the click bounds bundle; the delegate must be a NativeAdController, or the cast
     * fails.
     */
    public final void performClick(Bundle bounds) {
        synchronized(this.delegateLock) {
            if (this.delegate != null) {
                ((NativeAdController) this.delegate).performClick(bounds);
            } else {
                CommonUtil.logError("#001 Attempt to perform click before app native ad initialized.");
            }

        }
    }

    /**
     * Returns the controller's answer, or false when no delegate has been set yet.
     */
    public final boolean recordImpression(Bundle bounds) {
        synchronized(this.delegateLock) {
            if (this.delegate != null) {
                return ((NativeAdController) this.delegate).recordImpression(bounds);
            } else {
                CommonUtil.logError("#002 Attempt to record impression before native ad initialized.");
                return false;
            }
        }
    }

    /**
     * Same pattern as performClick, forwarding the touch bounds to reportTouchEvent.
     */
    public final void reportTouch(Bundle bounds) {
        synchronized(this.delegateLock) {
            if (this.delegate != null) {
                ((NativeAdController) this.delegate).reportTouchEvent(bounds);
            } else {
                CommonUtil.logError("#003 Attempt to report touch event before native ad initialized.");
            }

        }
    }

    /**
     * Wraps the current delegate, which may still be null, and reads it without taking
     * delegateLock.
     */
    @Override
    public final ObjectWrapperInterface getDelegateWrapper() {
        return new ObjectWrapper<>(this.delegate);
    }

    @Override
    public final View getAdView() {
        return this.adView;
    }

    @Override
    public final String getHeadline() {
        return this.headline;
    }

    @Override
    public final String getCallToAction() {
        return this.callToAction;
    }

    @Override
    public final String getBody() {
        return this.body;
    }

    /**
     * No price is stored, so this always returns the empty string.
     */
    @Override
    public final String getPrice() {
        return "";
    }

    @Override
    public final String getAdvertiser() {
        return this.advertiser;
    }

    @Override
    public final NativeAdImage getIcon() {
        return this.icon;
    }

    @Override
    public final List getImages() {
        return this.images;
    }

    /**
     * Returns the same adChoices object as getAdChoices.
     */
    @Override
    public final AdChoicesInfo getAdChoicesInfo() {
        return this.adChoices;
    }

    /**
     * Setting null clears the delegate, after which the forwarding methods fall back to logging
     * errors.
     */
    @Override
    public final void setDelegate(NativeAdListener delegate) {
        synchronized(this.delegateLock) {
            this.delegate = delegate;
        }
    }

    @Override
    public final VideoController getVideoController() {
        return this.videoController;
    }

    @Override
    public final NativeAdChoices getAdChoices() {
        return this.adChoices;
    }


}
