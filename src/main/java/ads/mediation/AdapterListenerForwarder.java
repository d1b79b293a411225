/*
 * Implements the at callback interface by relaying each event to the f5 listener that
 * AbstractAdViewAdapter.zza returns for the held adapter, passing that adapter along.
 */
package ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

import ads.nativead.render.f5;
import ads.nativead.render.h4;

public final class AdapterListenerForwarder implements d.d.b.c.a.g.at {
    public final AbstractAdViewAdapter adapter;

    public AdapterListenerForwarder(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }

    /**
     * The h4 error code is passed on to the listener's at method unchanged.
     */
    public final void at(h4 errorCode) {
        ((f5) AbstractAdViewAdapter.zza(this.adapter)).at(this.adapter, errorCode);
    }

    /**
     * The no-argument at maps to the listener's Ar, not to its at.
     */
    public final void at() {
        ((f5) AbstractAdViewAdapter.zza(this.adapter)).Ar(this.adapter);
    }

    public final void Tq() {
        ((f5) AbstractAdViewAdapter.zza(this.adapter)).Xe(this.adapter);
    }
}
