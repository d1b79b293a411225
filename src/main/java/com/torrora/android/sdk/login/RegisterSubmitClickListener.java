/*
 * Validates the registration form and submits it. The agreement checkbox must be checked first.
 * The password and email are then checked one after the other, and each gets a toast and error or
 * normal background styling. A failed field is turned into "". Registration is requested through
 * the presenter only when both fields are non-empty, with confirm included only when a confirm
 * field is enabled.
 */
package com.torrora.android.sdk.login;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.activity.HWLoginActivity.RegisterHandler;
import com.torrora.android.sdk.res.DrawableRes;
import com.torrora.android.sdk.res.StringIds;

import app.chat.SdkUtils;

import java.util.regex.Pattern;

public class RegisterSubmitClickListener implements View.OnClickListener {

    public final RegisterFragment fragment;

    public RegisterSubmitClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns before any field is checked, so an unchecked box leaves the field styling as it
        // was.
        if (!fragment.agreeCheckBox.isChecked()) {
            SdkUtils.showToast(
                fragment.formHolder.activity, fragment.getString(StringIds.agreeTermsFirst));
            return;
        }

        LoginFormHolder formHolder = fragment.formHolder;
        String password = formHolder.passwordEdit.getText().toString();
        boolean passwordValid = SdkUtils.isValidPassword(password);

        // An empty password gets its own message; any other rejected value gets the
        // invalid-password message.
        if (!passwordValid) {
            if (TextUtils.isEmpty(password)) {
                SdkUtils.showToast(formHolder.activity,
                                    formHolder.getString4(StringIds.passwordEmpty));
            } else {
                SdkUtils.showToast(formHolder.activity,
                                    formHolder.getString4(StringIds.passwordInvalid));
            }
            formHolder.passwordLayout.setBackgroundResource(
                    DrawableRes.inputboxBgError);
        } else {
            formHolder.passwordLayout.setBackgroundResource(
                    DrawableRes.inputboxBgNormal);
        }

        // A rejected password becomes "", which later blocks readyToRegister. The email is still
        // checked, so errors for both fields are shown in one tap.
        password = (passwordValid ? formHolder.passwordEdit.getText().toString() : "");
        formHolder = fragment.formHolder;

        String email = formHolder.accountEdit.getText().toString();
        // Rejects addresses that start with word characters followed by an upper-case letter
        Pattern upperCasePattern = Pattern.compile("(\\w*)[A-Z]");
        boolean emailValid = SdkUtils.isValidEmail(email);

        // An empty email gets its own message; any other rejected value gets the invalid-email
        // message.
        if (!emailValid) {
            if (TextUtils.isEmpty(email)) {
                SdkUtils.showToast(formHolder.activity,
                                    formHolder.getString4(StringIds.emailEmpty));
            } else {
                SdkUtils.showToast(formHolder.activity,
                                    formHolder.getString4(StringIds.emailInvalid));
            }
            formHolder.accountLayout.setBackgroundResource(DrawableRes.inputboxBgError);
        } else if (upperCasePattern.matcher(email).lookingAt()) {
            Log.d("Email", "邮箱包含大写字母！！！");
            // An address that passed isValidEmail is still treated as invalid, so it becomes ""
            // below.
            emailValid = false;
            SdkUtils.showToast(formHolder.activity,
                                formHolder.getString4(StringIds.emailHasUppercase));
            formHolder.accountLayout.setBackgroundResource(DrawableRes.inputboxBgError);
        } else {
            Log.d("Email", "正确的邮箱");
            formHolder.accountLayout.setBackgroundResource(DrawableRes.inputboxBgNormal);
        }

        email = (
                emailValid ? formHolder.accountEdit.getText().toString() : "");

        // confirm stays null unless a confirm field is enabled. With a flag set but no
        // confirmEdit, it becomes "".
        String confirm = null;

        if (SdkConfig.confirmFieldEnabled || fragment.showConfirmField) {
            confirm = (formHolder.confirmEdit != null ?
                    formHolder.confirmEdit.getText().toString() : "");
        }

        // The non-short-circuit & evaluates both sides. Submission needs both password and email
        // non-empty; confirm is not checked here.
        boolean readyToRegister = (!"".equals(password)) &
                (!"".equals(email));

        if (readyToRegister) {
            RegisterHandler handler =
                (RegisterHandler) fragment.listener;
            // The loading text is shown before register is called on the presenter.
            handler.loginActivity.showLoading(
                handler.loginActivity.getString(StringIds.registering));
            handler.loginActivity.loginPresenter.register(
                    email, password, confirm);
        }
    }

}
