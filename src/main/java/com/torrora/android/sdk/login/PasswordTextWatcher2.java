/*
 * After each password change, shows or hides the clear button and the show-password toggle, and
 * recolors the agreement button by the lengths of both fields.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torrora.android.sdk.resource.ResourceIds;

public class PasswordTextWatcher2 implements TextWatcher {

    public final LoginFormHolder loginFormHolder;

    public PasswordTextWatcher2(LoginFormHolder loginFormHolder) {
        this.loginFormHolder = loginFormHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        if (!"".equals(this.loginFormHolder.passwordEdit.getText().toString())) {
            // The toggle changes only while passwordVisible is false, but the clear button follows
            // the text in every case.
            if (!this.loginFormHolder.passwordVisible) {
                this.loginFormHolder.passwordToggleButton.setVisibility(View.VISIBLE);
            }
            this.loginFormHolder.passwordClearButton.setVisibility(View.VISIBLE);
        } else {
            if (!this.loginFormHolder.passwordVisible) {
                this.loginFormHolder.passwordToggleButton.setVisibility(View.GONE);
            }
            this.loginFormHolder.passwordClearButton.setVisibility(View.GONE);
        }
        // Only the background changes; clickability stays as it was. Example: a 6-character
        // account and a 6-character password give the pressed background, and deleting one
        // password character brings back the normal one.
        if (this.loginFormHolder.agreementButton != null) {
            if (this.loginFormHolder.accountEdit.getText().length() < 6 || s.length() < 6) {
                this.loginFormHolder.agreementButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
            } else {
                this.loginFormHolder.agreementButton.setBackgroundResource(ResourceIds.DrawableIds.buttonPressedBg);
            }
        }
    }
}
