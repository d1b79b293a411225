package ads.nativead.render;

public final class WebViewLoadTask implements Runnable {
    public final WebViewHolder holder;
    public final String html;

    public WebViewLoadTask(WebViewHolder webViewHolder, String str) {
        this.holder = webViewHolder;
        this.html = str;
    }

    @Override
    public final void run() {
        // The html string is passed to loadData unchanged, without any escaping.
        this.holder.webView.loadData(this.html, "text/html", "UTF-8");
    }
}
