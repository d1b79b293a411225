/*
 * Watches the login form's email field. After each change it updates the clear button, resets the
 * hint row to its normal color and email hint, and enables the submit button only when both fields
 * are long enough. Only afterTextChanged does any work.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torrora.android.sdk.res.ColorRes;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.resource.ResourceIds;

public class InputTextWatcher implements TextWatcher {

    public final LoginForm loginForm;

    public InputTextWatcher(LoginForm loginForm) {
        this.loginForm = loginForm;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable editable) {
        // Non-empty text shows the clear button and the hint text, while the hint icon stays
        // hidden in both cases; the hint row is touched only when both hint views exist.
        if (!"".equals(this.loginForm.emailInput.getText().toString())) {
            this.loginForm.emailClear.setVisibility(View.VISIBLE);
            if (!(this.loginForm.hintText == null || this.loginForm.hintIcon == null)) {
                this.loginForm.hintText.setVisibility(View.VISIBLE);
                this.loginForm.hintIcon.setVisibility(View.GONE);
                this.loginForm.hintText.setTextColor(this.loginForm.activity.getResources().getColor(ColorRes.hintTextColor));
                this.loginForm.hintText.setText(this.loginForm.activity.getResources().getString(StringIds.emailHint));
            }
        } else {
            this.loginForm.emailClear.setVisibility(View.GONE);
            if (!(this.loginForm.hintText == null || this.loginForm.hintIcon == null)) {
                this.loginForm.hintIcon.setVisibility(View.GONE);
                this.loginForm.hintText.setVisibility(View.GONE);
                this.loginForm.hintText.setTextColor(this.loginForm.activity.getResources().getColor(ColorRes.hintTextColor));
                this.loginForm.hintText.setText(this.loginForm.activity.getResources().getString(StringIds.emailHint));
            }
        }
        if (this.loginForm.submitButton != null) {
            if (this.loginForm.passwordInput.getText().length() < 6 || editable.length() < 6) {
                this.loginForm.submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
                this.loginForm.submitButton.setClickable(false);
                return;
            }
            this.loginForm.submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonPressedBg);
            this.loginForm.submitButton.setClickable(true);
        }
    }
}
