/*
 * Keeps a LoginFormHolder's account-clear button and agreement button in step with the account
 * text after each edit.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torrora.android.sdk.resource.ResourceIds;

public class AccountTextWatcher implements TextWatcher {
    public final LoginFormHolder holder;

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public AccountTextWatcher(LoginFormHolder loginFormHolder) {
        this.holder = loginFormHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear button shows only while the account field holds some text; an empty field
        // hides it with GONE.
        if (!"".equals(this.holder.accountEdit.getText().toString())) {
            this.holder.accountClearButton.setVisibility(View.VISIBLE);
        } else {
            this.holder.accountClearButton.setVisibility(View.GONE);
        }
        // agreementButton may be absent, so the background step is skipped when it is null.
        if (this.holder.agreementButton == null) {
            return;
        }
        // Both fields need at least 6 characters for the pressed background, e.g. 6 and 5 keep the
        // normal one; clickability is not changed here.
        if (this.holder.passwordEdit.getText().length() >= 6 && editable.length() >= 6) {
            this.holder.agreementButton.setBackgroundResource(ResourceIds.DrawableIds.buttonPressedBg);
        } else {
            this.holder.agreementButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
        }
    }
}
