// Stand-in for an ads SDK internal that no registry serves under this name: adapter bridge that keeps what was loaded.
package ads.nativead.render;

import ads.api.adapter.AdapterBridge;

import com.google.ads.mediation.AbstractAdViewAdapter;

public class AdapterBridgeImpl implements AdapterBridge {
    public AbstractAdViewAdapter adapter;
    public AbstractAdViewAdapter.Tq loaded;

    public void onAdLoaded(AbstractAdViewAdapter adapter, AbstractAdViewAdapter.Tq ad) {
        this.adapter = adapter;
        this.loaded = ad;
    }
}
