/*
 * Reacts to each password edit in a LoginForm. It strips certain characters from the text and
 * enables the submit button once both fields are long enough. It also shows or hides the toggle,
 * clear and hint views depending on whether the password is empty.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torrora.android.sdk.res.ColorRes;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.resource.ResourceIds;

public class PasswordTextWatcher implements TextWatcher {
    public final LoginForm holder;

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public PasswordTextWatcher(LoginForm loginForm) {
        this.holder = loginForm;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Strip CJK ideographs from the password
        if (editable.length() > 0) {
            // Deleting from the Editable inside afterTextChanged makes the EditText call this
            // watcher again for the shortened text, so the later steps also run in that nested
            // call.
            for (int i = 0; i < editable.length(); i++) {
                char charAt = editable.charAt(i);
                if (charAt >= 19968 && charAt <= 40959) {
                    editable.delete(i, i + 1);
                }
            }
        }
        // Submit is clickable only when the e-mail and password both hold at least 6 characters;
        // e.g. 10 and 5 leave it disabled with the normal background.
        if (this.holder.submitButton != null) {
            if (this.holder.emailInput.getText().length() < 6 || editable.length() < 6) {
                this.holder.submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
                this.holder.submitButton.setClickable(false);
            } else {
                this.holder.submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonPressedBg);
                this.holder.submitButton.setClickable(true);
            }
        }
        // Any text shows the clear icon, and the toggle too unless passwordToggleLocked is set;
        // the hint line becomes visible in the hint colour.
        if (!"".equals(this.holder.passwordInput.getText().toString())) {
            if (!this.holder.passwordToggleLocked) {
                this.holder.passwordToggle.setVisibility(View.VISIBLE);
            }
            this.holder.passwordClear.setVisibility(View.VISIBLE);
            // The hint icon and text may be missing from the layout, so both must be present
            // before either is touched.
            if (!(this.holder.passwordErrorIcon == null || this.holder.passwordErrorText == null)) {
                this.holder.passwordErrorText.setVisibility(View.VISIBLE);
                this.holder.passwordErrorIcon.setVisibility(View.GONE);
                this.holder.passwordErrorText.setTextColor(this.holder.activity.getResources().getColor(ColorRes.hintTextColor));
                this.holder.passwordErrorText.setText(this.holder.activity.getResources().getString(StringIds.passwordHintText));
            }
        } else {
            // An empty password hides the clear icon, the toggle unless it is locked, and the hint
            // line, while still resetting the hint's colour and text.
            if (!this.holder.passwordToggleLocked) {
                this.holder.passwordToggle.setVisibility(View.GONE);
            }
            this.holder.passwordClear.setVisibility(View.GONE);
            if (!(this.holder.passwordErrorIcon == null || this.holder.passwordErrorText == null)) {
                this.holder.passwordErrorText.setVisibility(View.GONE);
                this.holder.passwordErrorIcon.setVisibility(View.GONE);
                this.holder.passwordErrorText.setTextColor(this.holder.activity.getResources().getColor(ColorRes.hintTextColor));
                this.holder.passwordErrorText.setText(this.holder.activity.getResources().getString(StringIds.passwordHintText));
            }
        }
    }
}
