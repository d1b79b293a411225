/*
 * Switches the password field between plain and masked display on each click and swaps the toggle
 * button's eye icon to match.
 */
package com.torrora.android.sdk.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.torrora.android.sdk.res.DrawableRes;

public class PasswordVisibilityListener implements View.OnClickListener {
    public final LoginFormHolder loginFormHolder;

    public PasswordVisibilityListener(LoginFormHolder loginFormHolder) {
        this.loginFormHolder = loginFormHolder;
    }

    @Override
    public void onClick(View view) {
        // Compares by identity with the shared HideReturnsTransformationMethod instance, so any
        // other state, whether masked or none, switches to plain text.
        if (this.loginFormHolder.passwordEdit.getTransformationMethod() != HideReturnsTransformationMethod.getInstance()) {
            this.loginFormHolder.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the display method changes.
            this.loginFormHolder.passwordEdit.setSelection(this.loginFormHolder.passwordEdit.getText().length());
            this.loginFormHolder.passwordToggleButton.setBackgroundResource(DrawableRes.eyeOpen);
        } else {
            this.loginFormHolder.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.loginFormHolder.passwordEdit.setSelection(this.loginFormHolder.passwordEdit.getText().length());
            this.loginFormHolder.passwordToggleButton.setBackgroundResource(DrawableRes.eyeClose);
        }
    }
}
