// Stand-in for an ads SDK internal that no registry serves under this name: ad debug logging updater.
package ads.nativead.render;

import android.content.Context;

public class v6 {

    private final Context context;

    public v6(Context context) {
        this.context = context;
    }

    public la<Boolean> at() {
        q9.update();
        return new ka<Boolean>(q9.at(context));
    }
}
