/*
 * Turns a load request into a load result reported through the adapter. loadAd wraps the request
 * info, casts the stored callback to AbstractAdViewAdapter.Ar, and hands its Og bridge both the
 * callback's Tq and a new AbstractAdViewAdapter.Tq built from the wrapped request.
 */
package ads.nativead.render;

import ads.api.adapter.AdapterBridge;
import ads.api.callback.AdCallbacks.LoadCallback;
import com.google.ads.mediation.AbstractAdViewAdapter;

@KeepAnnotation
public final class AdapterLoadTask extends AdapterTask {
    public final LoadCallback callback;

    @Override
    public final void loadAd(RequestInfo requestInfo) {
        RequestWrapper requestWrapper = new RequestWrapper(requestInfo);
        // The callback is expected to be the adapter's own implementation.
        AbstractAdViewAdapter.Ar adapterCallback = (AbstractAdViewAdapter.Ar) this.callback;
        // The bridge must be an AdapterBridgeImpl because the next line casts it; any other
        // AdapterBridge makes loadAd throw ClassCastException.
        AdapterBridge bridge = adapterCallback.Og;
        ((AdapterBridgeImpl) bridge).onAdLoaded(adapterCallback.Tq, new AbstractAdViewAdapter.Tq(requestWrapper));
    }

    public AdapterLoadTask(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }
}
