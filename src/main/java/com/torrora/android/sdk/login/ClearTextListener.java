/*
 * Empties the login form's email field on each click, and any text watchers on that field then run
 * for the empty text.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class ClearTextListener implements View.OnClickListener {

    public final LoginForm loginForm;

    public ClearTextListener(LoginForm loginForm) {
        this.loginForm = loginForm;
    }

    @Override
    public void onClick(View view) {
        this.loginForm.emailInput.setText("");
    }
}
