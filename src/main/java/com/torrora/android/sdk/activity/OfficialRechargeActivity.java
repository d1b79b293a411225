/*
 * Shows either an embedded official recharge web page or a static clause text, chosen by the
 * integer extra "clause" read in onCreate. onCreate inflates the layout first. initViews then
 * binds the views and sets which ones are visible. Only after that does loadWebPage set up the
 * WebView and load the URL, or do the two text views receive the clause strings. initViews has to
 * run first because both branches use the fields it assigns. The back key steps back through the
 * WebView history before it closes the activity.
 */
package com.torrora.android.sdk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.res.ViewIds;

import util.helpers.DebugLog;

/**
 * 官方充值引导页-内嵌网页-使用Webview加载url实现
 */

public class OfficialRechargeActivity extends FragmentActivity {

    /** LogTag. */
    public String logTag = "OfficialRechargeActivity";

    /** WebView. */
    public WebView webView;
    /**
     * Tapping this layout finishes the activity; initViews sets the listener.
     */
    public FrameLayout closeLayout = null;

    /** Clause. */
    public ScrollView scrollView = null;
    public TextView clauseText;
    public TextView agreeText;

    /**
     * Reads the URL from a static field of ResultCallback at call time. It then installs a client
     * whose overrides only log and otherwise defer to the default behaviour, applies the settings,
     * and loads the page. The settings come before loadUrl so the first page already uses them.
     */
    public void loadWebPage() {
        String url = ResultCallback.officialRechargeUrl;
        DebugLog.logConcat("URL=", url, logTag);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(logTag, "shouldOverrideUrlLoading");
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                Log.d(logTag, "shouldOverrideKeyEvent");
                Log.d(logTag, DebugLog.newBuilder("keyEvent").append(event.toString()).toString());
                Log.d(logTag, "keyEvent" + event);
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.d(logTag, "shouldInterceptRequest");
                DebugLog.logConcat("Url=", url, logTag);
                // Returning null lets the WebView fetch the resource itself; this override only
                // logs the URL.
                return null;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true); //打开js支持
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //windows.open
        webView.getSettings().setAllowFileAccess(true);//文件访问
        // Wide viewport together with overview mode lays the page out at its declared width, then
        // zooms out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webView.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
        webView.loadUrl(url);
    }

    /**
     * The clause argument only decides visibility. 0 shows the WebView and hides the clause views;
     * any other value, for example 3, does the reverse.
     */
    public void initViews(int clause){
        webView = (WebView) findViewById(ViewIds.webView);
        scrollView = (ScrollView) findViewById(ViewIds.scrollView);
        clauseText = (TextView) findViewById(ViewIds.clauseText);
        agreeText = (TextView) findViewById(ViewIds.agreeText);
        closeLayout = (FrameLayout) findViewById(ViewIds.closeLayout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (clause == 0) {
            webView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            clauseText.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            clauseText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.officialRechargeView);
        // A missing extra defaults to 0, so a launch without it opens the web page.
        int clause = getIntent().getIntExtra("clause", 0);
        initViews(clause);
        if (clause == 0) {
            loadWebPage();
        } else {
            // Only 1 and 2 have strings, so any other nonzero value keeps the layout's default
            // text.
            if (clause == 1) {
                clauseText.setText(StringIds.clauseOneTitle);
                agreeText.setText(StringIds.clauseOneContent);
            }
            if (clause == 2) {
                clauseText.setText(StringIds.clauseTwoTitle);
                agreeText.setText(StringIds.clauseTwoContent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back navigates inside the page and consumes the event. Without history the
        // activity finishes but false is still returned. In clause mode nothing was loaded, so
        // back closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        // Keys other than back are not handled here and go on to default handling.
        return false;
    }

}
