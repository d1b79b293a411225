/*
 * Listener base class whose four callbacks all do nothing, so a subclass overrides only the ones
 * it needs.
 */
package app.image.listener;

import android.graphics.Bitmap;
import android.view.View;

public class SimpleImageLoadListener {
    public void onStart() {
    }

    public void onDestroy() {
    }

    public void onLoadingStarted(String uri, View view) {
    }

    public void onLoadingComplete(String uri, View view, Bitmap bm) {
    }
}
