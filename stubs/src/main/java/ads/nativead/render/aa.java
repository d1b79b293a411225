// Stand-in for an ads SDK internal that no registry serves under this name: callback that logs a failed future.
package ads.nativead.render;

import android.util.Log;

public class aa implements z9<Object> {

    private final String label;

    public aa(String label) {
        this.label = label;
    }

    @Override
    public void at(Object result) {
    }

    @Override
    public void at(Throwable error) {
        Log.e("Ads", label, error);
    }
}
