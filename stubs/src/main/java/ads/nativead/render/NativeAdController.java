// Stand-in for an ads SDK internal that no registry serves under this name: native ad delegate that handles clicks, impressions and touches.
package ads.nativead.render;

import android.os.Bundle;

public interface NativeAdController extends NativeAdListener {
    void performClick(Bundle bounds);

    boolean recordImpression(Bundle bounds);

    void reportTouchEvent(Bundle bounds);
}
