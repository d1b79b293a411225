/*
 * Gives the forgot-password and other-login links a pressed text color while touched. When the
 * finger lifts, it opens the matching page by asking the activity to show the fragment that
 * activity builds.
 */
package com.torrora.android.sdk.login;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torrora.android.sdk.activity.HWLoginActivity.AccountLoginHandler;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.res.ColorRes;

public class TextColorTouchListener implements View.OnTouchListener {

    public final LoginFragment loginFragment;

    public TextColorTouchListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; every other action changes nothing.
            case 0:
                ((TextView) view).setTextColor(this.loginFragment.getHostActivity().getResources().getColor(ColorRes.forgotTextColorPressed));
                break;
            case 1:
                ((TextView) view).setTextColor(this.loginFragment.getHostActivity().getResources().getColor(ColorRes.forgotTextColorNormal));
                // Any other view given this listener gets only the color change and no navigation.
                if (view == this.loginFragment.forgotPasswordLink) {
                    HWLoginActivity activity = ((AccountLoginHandler) this.loginFragment.loginHandler).activity;
                    activity.showFragment(activity.forgotPasswordPage());
                } else if (view == this.loginFragment.otherLoginLink) {
                    HWLoginActivity activity = ((AccountLoginHandler) this.loginFragment.loginHandler).activity;
                    activity.showFragment(activity.otherLoginPage());
                }
                break;
        }
        // Returning true consumes every touch event, so the view's own click handling never runs
        // and navigation happens only here.
        return true;
    }
}
