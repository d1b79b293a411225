// Stand-in for an ads SDK internal that no registry serves under this name: ad debug logging state.
package ads.nativead.render;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class q9 {

    private static boolean updated;

    private q9() {
    }

    public static boolean at(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static synchronized boolean Og() {
        return updated;
    }

    static synchronized void update() {
        updated = true;
    }
}
