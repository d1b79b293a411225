/*
 * Click handler that empties LoginForm's password input; the PasswordTextWatcher on that input
 * then reacts to the empty text by hiding the clear icon.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class ClearPasswordListener implements View.OnClickListener {
    public final LoginForm holder;

    public ClearPasswordListener(LoginForm loginForm) {
        this.holder = loginForm;
    }

    @Override
    public void onClick(View view) {
        this.holder.passwordInput.setText("");
    }
}
