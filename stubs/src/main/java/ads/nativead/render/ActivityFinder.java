// Stand-in for an ads SDK internal that no registry serves under this name: finds the activity a view belongs to.
package ads.nativead.render;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public final class ActivityFinder {
    private ActivityFinder() {
    }

    public static Activity findActivity(View view) {
        Context context = view.getRootView().getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
