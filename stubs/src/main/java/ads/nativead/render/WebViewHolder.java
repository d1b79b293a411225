// Stand-in for an ads SDK internal that no registry serves under this name: ad web view holder.
package ads.nativead.render;

import android.webkit.WebView;

public class WebViewHolder {
    public final WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }
}
