/*
 * Click listener that starts an account login by calling login on the page's handler.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity;

public class ConfirmLoginListener implements View.OnClickListener {

    public final LoginFragment page;

    public ConfirmLoginListener(LoginFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The page's loginHandler must be an HWLoginActivity.AccountLoginHandler; any other type
        // makes this cast throw ClassCastException.
        HWLoginActivity.AccountLoginHandler loginHandler = (HWLoginActivity.AccountLoginHandler) this.page.loginHandler;
        loginHandler.login();
    }
}
