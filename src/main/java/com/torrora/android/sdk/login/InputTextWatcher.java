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
        // Tests the email field itself, whichever field fired the event. A non-empty email shows
        // the clear button and resets the tip to the neutral hint. An empty email hides the tip
        // entirely.
        if (!"".equals(this.loginForm.emailInput.getText().toString())) {
            this.loginForm.emailClearButton.setVisibility(View.VISIBLE);
            // The tip text and error icon are optional in the layout, so both must be present
            // before either is touched.
            if (!(this.loginForm.emailTipText == null || this.loginForm.emailErrorIcon == null)) {
                this.loginForm.emailTipText.setVisibility(View.VISIBLE);
                this.loginForm.emailErrorIcon.setVisibility(View.GONE);
                this.loginForm.emailTipText.setTextColor(this.loginForm.activity.getResources().getColor(ColorRes.hintTextColor));
                this.loginForm.emailTipText.setText(this.loginForm.activity.getResources().getString(StringIds.emailHint));
            }
        } else {
            this.loginForm.emailClearButton.setVisibility(View.GONE);
            if (!(this.loginForm.emailTipText == null || this.loginForm.emailErrorIcon == null)) {
                this.loginForm.emailErrorIcon.setVisibility(View.GONE);
                this.loginForm.emailTipText.setVisibility(View.GONE);
                this.loginForm.emailTipText.setTextColor(this.loginForm.activity.getResources().getColor(ColorRes.hintTextColor));
                this.loginForm.emailTipText.setText(this.loginForm.activity.getResources().getString(StringIds.emailHint));
            }
        }
        // The login button is enabled only when the password and the edited text both reach 6
        // characters. Otherwise it is made unclickable and returns early.
        if (this.loginForm.loginButton != null) {
            if (this.loginForm.passwordInput.getText().length() < 6 || editable.length() < 6) {
                this.loginForm.loginButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
                this.loginForm.loginButton.setClickable(false);
                return;
            }
            this.loginForm.loginButton.setBackgroundResource(ResourceIds.DrawableIds.buttonPressedBg);
            this.loginForm.loginButton.setClickable(true);
        }
    }
}
