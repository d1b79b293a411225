// Stand-in for an ads SDK internal that no registry serves under this name: crash reporter.
package ads.nativead.render;

import android.content.Context;
import android.util.Log;

public class k0 {

    private final Context context;

    private k0(Context context) {
        this.context = context;
    }

    public static k0 at(Context context) {
        return new k0(context);
    }

    public static k0 at(Context context, Object version) {
        return new k0(context);
    }

    public void at(Throwable error, String label) {
        Log.e("Ads", label + " in " + (context == null ? "?" : context.getPackageName()), error);
    }
}
