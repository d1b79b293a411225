/*
 * Switches LoginForm's password input between plain and masked display on each click and swaps the
 * eye icon to match.
 */
package com.torrora.android.sdk.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.torrora.android.sdk.res.DrawableRes;

public class PasswordToggleListener implements View.OnClickListener {
    public final LoginForm holder;

    public PasswordToggleListener(LoginForm loginForm) {
        this.holder = loginForm;
    }

    @Override
    public void onClick(View view) {
        // The test compares by identity with the shared HideReturnsTransformationMethod instance.
        // Any other method counts as masked, so that click reveals the text.
        if (this.holder.passwordInput.getTransformationMethod() != HideReturnsTransformationMethod.getInstance()) {
            this.holder.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            EditText input = this.holder.passwordInput;
            // The cursor is placed after the last character on each switch, e.g. at 8 for an
            // 8-character password.
            input.setSelection(input.getText().length());
            this.holder.passwordToggle.setBackgroundResource(DrawableRes.eyeOpen);
            return;
        }
        this.holder.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        EditText input2 = this.holder.passwordInput;
        input2.setSelection(input2.getText().length());
        this.holder.passwordToggle.setBackgroundResource(DrawableRes.eyeClose);
    }
}
