// Stand-in for an ads SDK internal that no registry serves under this name: the ad activity host.
package ads.nativead.render;

import android.content.Context;

public class AdActivityHost {
    public final Context context;

    public AdActivityHost(Context context) {
        this.context = context;
    }
}
