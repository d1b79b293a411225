/*
 * On a back-key press, returns the activity to the login screen through
 * HWLoginActivity.backToLogin. It then cancels the holder fragment's countdown timer and consumes
 * the event.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.activity.HWLoginActivity.PhoneLoginHandler;

public class LoginTimerBackKeyListener implements View.OnKeyListener {

    public final CodeLoginFragment holder;

    public LoginTimerBackKeyListener(CodeLoginFragment holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        // The cast requires the holder's listener to be a PhoneLoginHandler; any other type throws
        // ClassCastException.
        PhoneLoginHandler handler =
                (PhoneLoginHandler) holder.listener;
        HWLoginActivity.backToLogin(handler.activity);

        // The timer may not have been created yet, so the null check prevents a
        // NullPointerException. Cancelling stops further ticks from the timer.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        return true;
    }

}
