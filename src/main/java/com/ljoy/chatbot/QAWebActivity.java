package com.ljoy.chatbot;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.mqtt.topic.ChatSettings;

/**
 * Web page of the support SDK: the "url" extra (links and FAQ pages), or else the question page
 * of the given showtype searched for "keywords" as user "uid"/"nickname".
 */
public class QAWebActivity extends Activity {
    public WebView webView;
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        if (url == null) {
            String showType = getIntent().getStringExtra("showtype");
            url = ChatSettings.buildUrl(Integer.parseInt(showType != null ? showType : "1"))
                    + "&uid=" + Uri.encode(getIntent().getStringExtra("uid"))
                    + "&nickname=" + Uri.encode(getIntent().getStringExtra("nickname"))
                    + "&keywords=" + Uri.encode(getIntent().getStringExtra("keywords"));
        }
        String title = getIntent().getStringExtra("title");
        if (title != null && title.length() > 0) {
            setTitle(title);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
