/*
 * Requests an email verification code for registration and locks the send button for a minute. It
 * validates the email field, flags the request on the login activity, asks the presenter to send
 * the code, shows a loading message, then disables the button and starts a RegisterCountdownTimer
 * that re-enables it.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.RegisterHandler;
import com.torrora.android.sdk.res.DrawableRes;
import com.torrora.android.sdk.res.StringIds;

public class RegisterSendCodeClickListener implements View.OnClickListener {

    public final RegisterFragment fragment;

    public RegisterSendCodeClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String email = fragment.emailField.validateAccount();

        // An empty result from validateAccount means nothing is sent and the button stays enabled.
        if ("".equals(email)) {
            Log.d("RegisterFragment", "email is empty");
        } else {
            RegisterHandler handler =
                (RegisterHandler) fragment.listener;
            // codeRequested is set before the request is issued.
            handler.loginActivity.codeRequested = true;
            handler.loginActivity.loginPresenter.sendVerifyCode(
                email, String.valueOf(1));
            handler.loginActivity.showLoading(
                handler.loginActivity.getString(StringIds.sendingCode));
            // The button becomes unclickable before the timer starts. Further taps do nothing
            // until onFinish makes it clickable again.
            fragment.sendCodeButton.setClickable(false);
            fragment.sendCodeButton.setBackgroundResource(DrawableRes.buttonSendBgUnclickable);
            // 60000 ms counted in 1000 ms steps gives about sixty ticks. The fragment's
            // countDownTimer field is replaced with the new timer.
            fragment.countDownTimer = new RegisterCountdownTimer(fragment, 60000, 1000);
            fragment.countDownTimer.start();
        }
    }

}
