// Stand-in for an ads SDK internal that no registry serves under this name: view listener.
package ads.nativead.render;

import android.view.View;

public interface ViewListener {
    void handleView(View view);
}
