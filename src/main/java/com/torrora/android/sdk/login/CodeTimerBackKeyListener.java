/*
 * Back-key handler for the countdown screen. On the key's down event it replaces the current
 * fragment with the activity's login fragment, cancels any running countdown and consumes the
 * event.
 */
package com.torrora.android.sdk.login;

import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.CountdownCallback;
import com.torrora.android.sdk.activity.HWLoginActivity;

public class CodeTimerBackKeyListener implements View.OnKeyListener {

    public final CodeCountdownFragment fragment;

    public CodeTimerBackKeyListener(CodeCountdownFragment fr) {
        fragment = fr;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            // activityHolder must be a CountdownCallback; its loginActivity supplies both the
            // replacement call and the login fragment.
            HWLoginActivity activity = ((CountdownCallback) fragment.activityHolder).loginActivity;
            activity.replaceFragment(activity.getLoginFragment());
            // The timer is null if startCountdown never ran, so it is checked before it is
            // cancelled.
            if (fragment.countDownTimer != null) {
                ((CountDownTimer) fragment.countDownTimer).cancel();
            }
            return true;
        }
        // Key-up events and other keys return false and are left to other handlers.
        return false;
    }
}
