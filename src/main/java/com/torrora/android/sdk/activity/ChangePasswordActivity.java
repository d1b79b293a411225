package com.torrora.android.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torrora.android.sdk.fragment.CountdownDialogFragment;
import com.torrora.android.sdk.fragment.MessageDialogFragment;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.service.UserCenterBinder;
import com.torrora.android.sdk.ui.ViewIdRes;

/**
 * 修改密码
 * Old and new password; the backend checks the old one. "Committing" shows while the request
 * runs, "success" closes the screen when its countdown ends.
 */
public class ChangePasswordActivity extends SdkServiceActivity {

    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public MessageDialogFragment committingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.changePassword);
        oldPasswordEdit = (EditText) findViewById(ViewIdRes.oldPasswordEdit);
        newPasswordEdit = (EditText) findViewById(ViewIdRes.newPasswordEdit);
        findViewById(ViewIdRes.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ViewIdRes.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                if (binder == null || oldPassword.length() == 0 || newPassword.length() == 0) {
                    return;
                }
                committingDialog = new MessageDialogFragment();
                committingDialog.show(getSupportFragmentManager(), getString(ResourceIds.StringIds.committing));
                ((UserCenterBinder) binder).changePassword(oldPassword, newPassword);
            }
        });
        listen("com.torrora.android.sdk.MODIYF_PASSWORD");
        bindSdkService(AccountCenterActivity.USER_CENTER_SERVICE);
    }

    @Override
    public void onSdkResult(String action, boolean result, String data, String error) {
        if (committingDialog != null) {
            committingDialog.dismissAllowingStateLoss();
            committingDialog = null;
        }
        if (!result) {
            showFailure(data, error);
            return;
        }
        CountdownDialogFragment successDialog = new CountdownDialogFragment();
        successDialog.callback = new CountdownDialogFragment.CountdownCallback() {
            @Override
            public void onCountdownFinished() {
                finish();
            }
        };
        successDialog.show(getSupportFragmentManager(), getString(ResourceIds.StringIds.success));
    }
}
