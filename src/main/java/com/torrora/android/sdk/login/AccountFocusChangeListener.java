/*
 * Closes the LoginForm's saved-account popup whenever the e-mail or password input gains focus.
 * LoginForm registers one instance on both inputs.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class AccountFocusChangeListener implements View.OnFocusChangeListener {
    public final LoginForm holder;

    public AccountFocusChangeListener(LoginForm loginForm) {
        this.holder = loginForm;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            // emailPopup stays null until the dropdown is first opened, so the null test comes
            // before isShowing.
            if (!(this.holder.emailPopup == null || !this.holder.emailPopup.isShowing())) {
                this.holder.emailPopup.dismiss();
            }
            if (view.getId() == this.holder.emailInput.getId()) {
            }
            if (view.getId() == this.holder.passwordInput.getId()) {
                return;
            }
            return;
        }
        if (view.getId() == this.holder.emailInput.getId()) {
        }
        if (view.getId() == this.holder.passwordInput.getId()) {
        }
    }
}
