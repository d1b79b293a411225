/*
 * Click counterpart of CodeTimerBackKeyListener for the countdown screen's frame layout. It
 * replaces the current fragment with the login fragment, then cancels the countdown if one was
 * started.
 */
package com.torrora.android.sdk.login;

import android.os.CountDownTimer;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.CountdownCallback;
import com.torrora.android.sdk.activity.HWLoginActivity;

public class CodeTimerCancelClickListener implements View.OnClickListener {

    public final CodeCountdownFragment fragment;

    public CodeTimerCancelClickListener(CodeCountdownFragment fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if activityHolder is not a CountdownCallback.
        HWLoginActivity activity = ((CountdownCallback) fragment.activityHolder).loginActivity;
        activity.replaceFragment(activity.getLoginFragment());
        if (fragment.countDownTimer != null) {
            ((CountDownTimer) fragment.countDownTimer).cancel();
        }
    }
}
