/*
 * Forwards every click straight to the fragment's actionCallback.onAction with no checks, so the
 * callback must be set before a click arrives.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public ActionClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        this.loginFragment.actionCallback.onAction();
    }
}
