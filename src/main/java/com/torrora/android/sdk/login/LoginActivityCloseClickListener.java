/*
 * On click, casts the login fragment's loginCallback to AccountLoginHandler and calls onClose;
 * this matches ActivityCloseClickListener, and a wrong callback type throws.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.AccountLoginHandler;

public class LoginActivityCloseClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public LoginActivityCloseClickListener(LoginFragment fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        ((AccountLoginHandler) fragment.loginCallback).onClose();
    }
}
