package com.torrora.android.sdk.service;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.torrora.android.sdk.auth.ResultCallback;

/**
 * 客服
 * The customer-service page of the float menu in a WebView; every link stays in it
 * (ConnectionWebViewClient). The page is the string setting qg_str_comter_center_html, or the
 * init webUrl.
 */
public class QGConnectionService extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ConnectionWebViewClient(this));
        setContentView(webView);
        int page = getResources().getIdentifier("qg_str_comter_center_html", "string", getPackageName());
        String url = page != 0 ? getString(page) : ResultCallback.webUrl;
        UserInfoManager userInfo = UserInfoManager.Holder.instance;
        if (userInfo.session != null && userInfo.session.userData != null) {
            url += (url.contains("?") ? "&" : "?") + "uid=" + userInfo.session.userData.getUid();
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
