/*
 * Handles a click by casting the login fragment's loginCallback to AccountLoginHandler and calling
 * onClose; any other callback type throws ClassCastException.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.AccountLoginHandler;

public class ActivityCloseClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public ActivityCloseClickListener(LoginFragment fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        ((AccountLoginHandler) fragment.loginCallback).onClose();
    }
}
