/*
 * Closes the login page exactly as BackClickListener does, through LoginFragment.closePage, so
 * both buttons share one close path.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public CloseClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        LoginFragment.closePage(this.loginFragment);
    }
}
