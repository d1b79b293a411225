/*
 * Closes the login page on click by calling the static LoginFragment.closePage with the owning
 * fragment, just as CloseClickListener does.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public BackClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        LoginFragment.closePage(this.loginFragment);
    }
}
