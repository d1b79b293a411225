// Stand-in for an ads SDK internal that no registry serves under this name: ads state with its context and version.
package ads.nativead.render;

import android.content.Context;
import android.util.Log;

public class i6 {

    public Context Ar;
    public Object Xe;

    public void Tq(Throwable error, String label) {
        Log.e("Ads", label, error);
    }
}
