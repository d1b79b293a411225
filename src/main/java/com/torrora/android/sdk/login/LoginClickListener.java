/*
 * Runs both validation checks of the fragment's tipHelper. Only when both return non-empty text
 * does it show a loading message and pass pendingText and the two values to the presenter's code
 * login.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.activity.HWLoginActivity.PhoneLoginHandler;
import com.torrora.android.sdk.res.StringIds;

public class LoginClickListener implements View.OnClickListener {

    public final CodeLoginFragment codeLoginFragment;

    public LoginClickListener(CodeLoginFragment codeLoginFragment) {
        this.codeLoginFragment = codeLoginFragment;
    }

    @Override
    public void onClick(View view) {
        String firstText = this.codeLoginFragment.tipHelper.validatePhone();

        String secondText = this.codeLoginFragment.tipHelper.validatePassword();

        boolean isPhoneFilled = !"".equals(firstText);
        // The non-short-circuit & changes nothing here because both checks already ran above; an
        // empty result from either one makes the click do nothing.
        if (!("".equals(secondText)) & isPhoneFilled) {
            PhoneLoginHandler handler = (PhoneLoginHandler) this.codeLoginFragment.listener;
            HWLoginActivity activity = handler.activity;
            activity.showLoading(activity.getString(StringIds.loggingIn));
            handler.activity.loginPresenter.submitCodeLogin(this.codeLoginFragment.pendingText, firstText, secondText);
        }
    }
}
