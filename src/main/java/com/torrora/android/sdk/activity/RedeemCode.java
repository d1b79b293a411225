package com.torrora.android.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.account.AccountStorage;
import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.service.AccountBinder;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.ui.ViewIdRes;

/**
 * Extra "type" redeem_code: a migration code (cd key) entered here logs its account in, which is
 * saved and reported to the game as every login is. Any other
 * type shows a page: AGREEMENT the user agreement, tomato_* the page named by the string
 * "hw_" + type. A page that leads to a URL with mid and token returns them as the result.
 */
public class RedeemCode extends SdkServiceActivity {

    public String type;
    public WebView webView;
    public EditText cdKeyEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.redeemCodeLayout);
        type = getIntent().getStringExtra("type");
        webView = (WebView) findViewById(ResourceIds.ViewIds.redeemWebview);
        cdKeyEdit = (EditText) findViewById(ViewIdRes.cdKeyEdit);
        findViewById(ViewIdRes.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("redeem_code".equals(type)) {
            ((TextView) findViewById(ResourceIds.ViewIds.redeemTitleBar)).setText(ResourceIds.StringIds.redeemCode);
            webView.setVisibility(View.GONE);
            findViewById(ViewIdRes.cdKeyCommit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binder != null && cdKeyEdit.getText().length() > 0) {
                        ((AccountBinder) binder).loginByCdKey(cdKeyEdit.getText().toString().trim());
                    }
                }
            });
            listen("com.torrora.android.sdk.LOGIN_RAND");
            bindSdkService(HWLoginActivity.ACCOUNT_SERVICE);
            return;
        }
        cdKeyEdit.setVisibility(View.GONE);
        findViewById(ViewIdRes.cdKeyCommit).setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (uri.getQueryParameter("mid") != null && uri.getQueryParameter("token") != null) {
                    Intent result = new Intent();
                    result.putExtra("mid", uri.getQueryParameter("mid"));
                    result.putExtra("token", uri.getQueryParameter("token"));
                    setResult(RESULT_OK, result);
                    finish();
                    return true;
                }
                return false;
            }
        });
        if ("AGREEMENT".equals(type)) {
            webView.loadDataWithBaseURL(null, String.valueOf(SdkConfig.userAgreement), "text/html", "utf-8", null);
        } else {
            int page = getResources().getIdentifier("hw_" + type, "string", getPackageName());
            if (page != 0) {
                webView.loadUrl(getString(page));
            }
        }
    }

    @Override
    public void onSdkResult(String action, boolean result, String data, String error) {
        if (!result) {
            showFailure(data, error);
            return;
        }
        UserSession session = UserInfoManager.Holder.instance.session;
        AccountStorage.getInstance(this).saveLogin(session.userData.getUid(), session.authToken, 1);
        QuickGameManager.getInstance().sdkCallback.onLoginFinished(session.userData, new QGUserHolder(1, ""));
        setResult(RESULT_OK);
        finish();
    }
}
