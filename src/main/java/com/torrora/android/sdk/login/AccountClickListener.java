/*
 * On each click, reads the fragment's account field as it stands and passes that text to the
 * fragment's login handler through submitAccount. The handler must be an AccountLoginHandler, or
 * the cast throws ClassCastException.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.AccountLoginHandler;

public class AccountClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public AccountClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        String account = this.loginFragment.accountInput.getText().toString();
        ((AccountLoginHandler) this.loginFragment.loginHandler).submitAccount(account);
    }
}
