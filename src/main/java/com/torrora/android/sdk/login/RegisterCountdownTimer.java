/*
 * Drives the fragment's send-code button while it waits. Each tick writes the remaining whole
 * seconds as its text. When the timer ends, the button gets back its send-code text, its
 * clickability and its normal background.
 */
package com.torrora.android.sdk.login;

import android.os.CountDownTimer;

import com.torrora.android.sdk.res.DrawableRes;
import com.torrora.android.sdk.res.StringIds;

public class RegisterCountdownTimer extends CountDownTimer {

    public final RegisterFragment fragment;

    public RegisterCountdownTimer(RegisterFragment fragment,
                                  long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.sendCodeButton.setText(
                fragment.getString(StringIds.sendCode));
        // Undoes the disabled state set by RegisterSendCodeClickListener, so a new code can be
        // requested.
        fragment.sendCodeButton.setClickable(true);
        fragment.sendCodeButton.setBackgroundResource(DrawableRes.buttonSendBgSelector);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates. For example, 59,400 ms left shows "59s".
        fragment.sendCodeButton.setText(
                millisUntilFinished / 1000 + "s");
    }

}
