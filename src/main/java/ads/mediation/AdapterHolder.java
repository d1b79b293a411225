/*
 * Keeps one AbstractAdViewAdapter reference, fixed at construction because the field is final.
 */
package ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdapterHolder {
    public final AbstractAdViewAdapter adapter;

    public AdapterHolder(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }
}
