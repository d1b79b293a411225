/*
 * Resend handler for the countdown screen. It asks the presenter to send a new code to the
 * fragment's stored phoneNumber, shows the sending tip and restarts the 60-second countdown.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.CountdownCallback;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.res.StringIds;

public class ResendCodeClickListener implements View.OnClickListener {

    public final CodeCountdownFragment fragment;

    public ResendCodeClickListener(CodeCountdownFragment fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        CountdownCallback callback = (CountdownCallback) fragment.activityHolder;
        // The second argument is the literal "4" as a string, the same value SendCodeClickListener
        // passes.
        callback.loginActivity.loginPresenter.sendVerifyCode(fragment.phoneNumber, String.valueOf(4));
        HWLoginActivity activity = callback.loginActivity;
        activity.showLoading(activity.getString(StringIds.sendingCodeTip));
        fragment.startCountdown(60);
    }
}
