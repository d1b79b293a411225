// Stand-in for an ads SDK internal that no registry serves under this name: ad view holder.
package ads.nativead.render;

import android.view.View;
import android.view.ViewGroup;

public class AdView {
    private final View view;
    public boolean destroyed;

    public AdView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void destroy() {
        destroyed = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
