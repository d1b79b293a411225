/*
 * On click, navigates back through HWLoginActivity.goBack with the activity held by the fragment's
 * PhoneLoginHandler, then stops the fragment's countdown. The null check lets the click work when
 * no timer has been set, and the listener must be a PhoneLoginHandler or the cast fails.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.activity.HWLoginActivity.PhoneLoginHandler;

public class CancelCountdownListener implements View.OnClickListener {

    public final CodeLoginFragment codeLoginFragment;

    public CancelCountdownListener(CodeLoginFragment codeLoginFragment) {
        this.codeLoginFragment = codeLoginFragment;
    }

    @Override
    public void onClick(View view) {
        HWLoginActivity.goBack(((PhoneLoginHandler) this.codeLoginFragment.listener).activity);
        if (this.codeLoginFragment.countDownTimer != null) {
            this.codeLoginFragment.countDownTimer.cancel();
        }
    }
}
