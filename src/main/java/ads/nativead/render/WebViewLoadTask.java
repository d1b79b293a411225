/*
 * Loads the stored HTML string into the holder's web view when run.
 */
package ads.nativead.render;

import android.util.Base64;
import java.nio.charset.StandardCharsets;

public final class WebViewLoadTask implements Runnable {
    public final WebViewHolder holder;
    public final String html;

    public WebViewLoadTask(WebViewHolder webViewHolder, String str) {
        this.holder = webViewHolder;
        this.html = str;
    }

    @Override
    public final void run() {
        // The html string is base64-encoded before it is passed to loadData.
        this.holder.webView.loadData(Base64.encodeToString(this.html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
    }
}
