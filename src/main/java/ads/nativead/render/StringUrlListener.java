/*
 * Opens the stored url when a string arrives. showUrl initializes the platform on each call, then
 * passes the context, the url and the received string to UrlOpener.open.
 */
package ads.nativead.render;

import ads.api.runtime.Platform;
import android.content.Context;

public final class StringUrlListener implements StringListener {
    public final Context context;
    public final String url;

    public StringUrlListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void showUrl(String string) {
        Platform.initialize();
        UrlOpener.open(this.context, this.url, string);
    }
}
