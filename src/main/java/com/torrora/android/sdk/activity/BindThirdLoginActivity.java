package com.torrora.android.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrora.android.sdk.bean.QGUserBindInfo;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.service.UserCenterBinder;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.login.FacebookLogin;
import com.torrora.android.sdk.login.GoogleLogin;
import com.torrora.android.sdk.social.LogoutCallback;
import com.torrora.android.sdk.ui.ViewIdRes;

import org.json.JSONObject;

/**
 * 绑定第三方账号
 * Extras "type" bind/unbind and "openType" (6 Facebook, 8 Google): signs in with that provider,
 * then binds its account to the current one or unbinds it.
 */
public class BindThirdLoginActivity extends SdkServiceActivity implements LogoutCallback {

    public boolean unbind;
    public String openType;
    public FacebookLogin facebookLogin;
    public GoogleLogin googleLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.bindFacebookActivity);
        unbind = "unbind".equals(getIntent().getStringExtra("type"));
        openType = getIntent().getStringExtra("openType");
        ((TextView) findViewById(ViewIdRes.titleText)).setText("8".equals(openType) ? "Google" : "Facebook");
        ((TextView) findViewById(ViewIdRes.submitButton)).setText(unbind ? ViewIdRes.unbindString : ViewIdRes.bindString);
        findViewById(ViewIdRes.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ViewIdRes.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binder == null) {
                    return;
                }
                if ("8".equals(openType)) {
                    googleLogin = new GoogleLogin();
                    googleLogin.init(BindThirdLoginActivity.this, BindThirdLoginActivity.this);
                    googleLogin.login(BindThirdLoginActivity.this);
                } else {
                    facebookLogin = new FacebookLogin();
                    facebookLogin.callback = BindThirdLoginActivity.this;
                    facebookLogin.init();
                    facebookLogin.login(BindThirdLoginActivity.this);
                }
            }
        });
        listen("com.torrora.android.sdk.THIRD_LOGIN_BIND", "com.torrora.android.sdk.THIRD_LOGIN_UNBIND");
        bindSdkService(AccountCenterActivity.USER_CENTER_SERVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookLogin != null) {
            facebookLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (googleLogin != null) {
            googleLogin.onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onSuccess(String mid, String status, String token, String loginType, String extra) {
        UserCenterBinder userCenter = (UserCenterBinder) binder;
        if (unbind) {
            userCenter.unbindThirdLogin(mid, openType);
        } else {
            userCenter.bindThirdLogin(mid, extra, openType, token, "");
        }
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSdkResult(String action, boolean result, String data, String error) {
        if (!result) {
            showFailure(data, error);
            return;
        }
        try {
            UserInfoManager.Holder.instance.session.bindInfo = QGUserBindInfo.generateFromJson(new JSONObject(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK);
        finish();
    }
}
