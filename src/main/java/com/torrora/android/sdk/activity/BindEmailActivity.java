package com.torrora.android.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.bean.QGUserBindInfo;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.service.AccountBinder;
import com.torrora.android.sdk.service.UserCenterBinder;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.ui.ViewIdRes;

import org.json.JSONObject;

/**
 * 绑定邮箱
 * Extra "type" bind: the e-mail gets a code (sendType 2), then code and password bind it and the
 * session becomes the bound account's. "unbind": the e-mail (openType 13) is unbound.
 */
public class BindEmailActivity extends SdkServiceActivity {

    public boolean unbind;
    public EditText emailEdit;
    public EditText codeEdit;
    public EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.bindEmailActivity);
        unbind = "unbind".equals(getIntent().getStringExtra("type"));
        emailEdit = (EditText) findViewById(ViewIdRes.emailEdit);
        codeEdit = (EditText) findViewById(ViewIdRes.codeEdit);
        passwordEdit = (EditText) findViewById(ViewIdRes.passwordEdit);
        findViewById(ViewIdRes.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (unbind) {
            UserSession session = UserInfoManager.Holder.instance.session;
            if (session != null && session.userInfo != null) {
                emailEdit.setText(session.userInfo.email);
            }
            findViewById(ViewIdRes.sendCodeButton).setVisibility(View.GONE);
            codeEdit.setVisibility(View.GONE);
            passwordEdit.setVisibility(View.GONE);
        }
        findViewById(ViewIdRes.sendCodeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binder != null && emailEdit.getText().length() > 0) {
                    ((AccountBinder) binder).sendEmailCode(emailEdit.getText().toString(), "2");
                }
            }
        });
        findViewById(ViewIdRes.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEdit.getText().toString();
                if (binder == null || email.length() == 0) {
                    return;
                }
                if (unbind) {
                    ((UserCenterBinder) binder).unbindThirdLogin(email, "13");
                } else if (codeEdit.getText().length() > 0 && passwordEdit.getText().length() > 0) {
                    ((AccountBinder) binder).bindEmailWithSession(email, codeEdit.getText().toString(),
                            passwordEdit.getText().toString());
                }
            }
        });
        if (unbind) {
            listen("com.torrora.android.sdk.THIRD_LOGIN_UNBIND");
            bindSdkService(AccountCenterActivity.USER_CENTER_SERVICE);
        } else {
            listen("com.torrora.android.sdk.EMAIL_VERIFY", "com.torrora.android.sdk.GUEST_REGIST_EMAIL");
            bindSdkService(HWLoginActivity.ACCOUNT_SERVICE);
        }
    }

    @Override
    public void onSdkResult(String action, boolean result, String data, String error) {
        if (!result) {
            showFailure(data, error);
            return;
        }
        if ("com.torrora.android.sdk.EMAIL_VERIFY".equals(action)) {
            codeEdit.requestFocus();
            return;
        }
        if ("com.torrora.android.sdk.THIRD_LOGIN_UNBIND".equals(action)) {
            try {
                UserInfoManager.Holder.instance.session.bindInfo = QGUserBindInfo.generateFromJson(new JSONObject(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
