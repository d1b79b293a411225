/*
 * Click handler that empties the passwordEdit field of a LoginFormHolder and leaves the account
 * text untouched.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class ClearAccountListener implements View.OnClickListener {
    public final LoginFormHolder holder;

    public ClearAccountListener(LoginFormHolder loginFormHolder) {
        this.holder = loginFormHolder;
    }

    @Override
    public void onClick(View view) {
        this.holder.passwordEdit.setText("");
    }
}
