/*
 * Starts a guest login through the login activity's presenter, then shows a loading indicator with
 * the guest-logging-in text. The activity is reached through the fragment's listener, cast to
 * EmailLoginHandler.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.EmailLoginHandler;
import com.torrora.android.sdk.res.StringIds;

public class JapanGuestClickListener implements View.OnClickListener {

    public final JapanLoginFragment fragment;

    public JapanGuestClickListener(JapanLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragmentJapan", "guest");
        EmailLoginHandler handler =
                (EmailLoginHandler) fragment.listener;
        // The request is issued before the loading text appears. This click handler does not hide
        // the indicator.
        handler.loginActivity.loginPresenter.guestLogin();
        handler.loginActivity.showLoading(
                handler.loginActivity.getString(StringIds.guestLoggingIn));
    }

}
