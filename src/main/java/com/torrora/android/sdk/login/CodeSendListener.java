/*
 * Asks the login presenter to send a verification code for the fragment's pendingText, passing the
 * string "2" as the second argument. It then shows a loading message and starts the fragment's
 * countdown with 60. The countdown starts right after the request is issued and does not wait for
 * the send to succeed.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.activity.HWLoginActivity.PhoneLoginHandler;
import com.torrora.android.sdk.res.StringIds;

public class CodeSendListener implements View.OnClickListener {

    public final CodeLoginFragment codeLoginFragment;

    public CodeSendListener(CodeLoginFragment codeLoginFragment) {
        this.codeLoginFragment = codeLoginFragment;
    }

    @Override
    public void onClick(View view) {
        PhoneLoginHandler handler = (PhoneLoginHandler) this.codeLoginFragment.listener;
        handler.activity.loginPresenter.sendVerifyCode(this.codeLoginFragment.pendingText, String.valueOf(2));
        HWLoginActivity activity = handler.activity;
        activity.showLoading(activity.getString(StringIds.sendingCode));
        this.codeLoginFragment.startCountDown(60L);
    }
}
