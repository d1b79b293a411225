/*
 * Click listener that starts an account login through the page's login handler, the same way
 * ConfirmLoginListener does.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity;

public class ConfirmLoginAltListener implements View.OnClickListener {

    public final LoginFragment page;

    public ConfirmLoginAltListener(LoginFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The page's loginHandler must be an HWLoginActivity.AccountLoginHandler, or this cast
        // throws ClassCastException on click.
        HWLoginActivity.AccountLoginHandler loginHandler = (HWLoginActivity.AccountLoginHandler) this.page.loginHandler;
        loginHandler.login();
    }
}
