/*
 * Does exactly what JapanGuestClickListener does: it asks the presenter for a guest login and
 * shows the guest-logging-in loading text through the EmailLoginHandler behind the fragment's
 * listener.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.EmailLoginHandler;
import com.torrora.android.sdk.res.StringIds;

public class JapanGuestRetryClickListener implements View.OnClickListener {

    public final JapanLoginFragment fragment;

    public JapanGuestRetryClickListener(JapanLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The message matches the first-attempt listener's, so the log alone cannot tell a retry
        // from a first tap.
        Log.d("LoginFragmentJapan", "guest");
        EmailLoginHandler handler =
                (EmailLoginHandler) fragment.listener;
        handler.loginActivity.loginPresenter.guestLogin();
        handler.loginActivity.showLoading(
                handler.loginActivity.getString(StringIds.guestLoggingIn));
    }

}
