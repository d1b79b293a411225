// Stand-in for an ads SDK internal that no registry serves under this name: mediation adapter base.
package com.google.ads.mediation;

import ads.api.adapter.AdapterBridge;
import ads.api.callback.AdCallbacks.LoadCallback;
import ads.nativead.render.RequestWrapper;
import ads.nativead.render.f5;

public abstract class AbstractAdViewAdapter {
    public f5 listener;

    public static class Ar implements LoadCallback {
        public final AdapterBridge Og;
        public final AbstractAdViewAdapter Tq;

        public Ar(AbstractAdViewAdapter adapter, AdapterBridge bridge) {
            this.Tq = adapter;
            this.Og = bridge;
        }
    }

    public static class Tq {
        public final RequestWrapper request;

        public Tq(RequestWrapper request) {
            this.request = request;
        }
    }

    public static f5 zza(AbstractAdViewAdapter adapter) {
        return adapter.listener;
    }
}
