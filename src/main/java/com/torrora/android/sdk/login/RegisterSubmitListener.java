/*
 * On submit, checks the password and the email from the fragment's LoginForm, updates each field's
 * hint row and box background to show the result, and starts an email login only when both pass.
 * Both fields are checked on every tap, so both show their feedback together. email and password
 * stay empty unless their check passes, which makes the final empty test the only gate before
 * submission.
 */
package com.torrora.android.sdk.login;

import android.text.TextUtils;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.AccountLoginHandler;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.res.ColorRes;
import com.torrora.android.sdk.res.DrawableRes;
import com.torrora.android.sdk.res.StringIds;

import java.util.regex.Pattern;

import app.chat.SdkUtils;

public class RegisterSubmitListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public RegisterSubmitListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {

        String email = "";
        String password = "";
        // Rejects an email with an uppercase letter before its first non-word character.
        Pattern pattern = Pattern.compile("(\\w*)[A-Z]");
        String value = this.loginFragment.loginForm.passwordInput.getText().toString();
        // SdkUtils.isValidPassword gives the one result that drives both the feedback below and
        // whether the password is used.
        boolean isValidPassword = SdkUtils.isValidPassword(value);
        {
            if (!isValidPassword) {
                // The icon and text change only when both exist, but the box background changes in
                // every case, so a layout without the hint views still shows the error frame.
                if (!(this.loginFragment.loginForm.passwordErrorIcon == null || this.loginFragment.loginForm.passwordErrorText == null)) {
                    this.loginFragment.loginForm.passwordErrorIcon.setVisibility(View.VISIBLE);
                    this.loginFragment.loginForm.passwordErrorText.setVisibility(View.VISIBLE);
                    this.loginFragment.loginForm.passwordErrorText.setTextColor(this.loginFragment.loginForm.activity.getResources().getColor(ColorRes.alertContentTextColor));
                    // An empty field gets the "empty" message, and any other failure gets the
                    // "invalid" one.
                    if (TextUtils.isEmpty(value)) {
                        this.loginFragment.loginForm.passwordErrorText.setText(StringIds.passwordEmpty);
                    } else {
                        this.loginFragment.loginForm.passwordErrorText.setText(StringIds.passwordInvalid);
                    }
                }
                this.loginFragment.loginForm.passwordContainer.setBackgroundResource(DrawableRes.inputboxBgError);
            } else {
                // On success the icon is hidden and the text goes back to the normal hint color
                // and wording; the text's visibility is left as it was.
                if (!(this.loginFragment.loginForm.passwordErrorIcon == null || this.loginFragment.loginForm.passwordErrorText == null)) {
                    this.loginFragment.loginForm.passwordErrorIcon.setVisibility(View.GONE);
                    this.loginFragment.loginForm.passwordErrorText.setTextColor(this.loginFragment.loginForm.activity.getResources().getColor(ColorRes.hintTextColor));
                    this.loginFragment.loginForm.passwordErrorText.setText(this.loginFragment.loginForm.activity.getResources().getString(StringIds.passwordHint));
                }
                this.loginFragment.loginForm.passwordContainer.setBackgroundResource(DrawableRes.inputboxBgNormal);
            }
        }
        if (isValidPassword) {
            password = this.loginFragment.loginForm.passwordInput.getText().toString();
        }
        String emailValue = this.loginFragment.loginForm.emailInput.getText().toString();
        boolean isValidEmail = SdkUtils.isValidEmail(emailValue);
        {
            if (!isValidEmail) {
                if (!(this.loginFragment.loginForm.hintIcon == null || this.loginFragment.loginForm.hintText == null)) {
                    this.loginFragment.loginForm.hintIcon.setVisibility(View.VISIBLE);
                    this.loginFragment.loginForm.hintText.setVisibility(View.VISIBLE);
                    this.loginFragment.loginForm.hintText.setTextColor(this.loginFragment.loginForm.activity.getResources().getColor(ColorRes.alertContentTextColor));
                    if (TextUtils.isEmpty(emailValue)) {
                        this.loginFragment.loginForm.hintText.setText(StringIds.emailEmpty);
                    } else {
                        this.loginFragment.loginForm.hintText.setText(StringIds.emailInvalid);
                    }
                }
                this.loginFragment.loginForm.fieldContainer.setBackgroundResource(DrawableRes.inputboxBgError);
            } else if (pattern.matcher(emailValue).lookingAt()) {
                if (!(this.loginFragment.loginForm.hintIcon == null || this.loginFragment.loginForm.hintText == null)) {
                    this.loginFragment.loginForm.hintIcon.setVisibility(View.GONE);
                    this.loginFragment.loginForm.hintText.setTextColor(this.loginFragment.loginForm.activity.getResources().getColor(ColorRes.hintTextColor));
                    this.loginFragment.loginForm.hintText.setText(this.loginFragment.loginForm.activity.getResources().getString(StringIds.emailHint));
                }
                this.loginFragment.loginForm.fieldContainer.setBackgroundResource(DrawableRes.inputboxBgError);
                isValidEmail = false;
            } else {
                if (!(this.loginFragment.loginForm.hintIcon == null || this.loginFragment.loginForm.hintText == null)) {
                    this.loginFragment.loginForm.hintIcon.setVisibility(View.GONE);
                    this.loginFragment.loginForm.hintText.setTextColor(this.loginFragment.loginForm.activity.getResources().getColor(ColorRes.hintTextColor));
                    this.loginFragment.loginForm.hintText.setText(this.loginFragment.loginForm.activity.getResources().getString(StringIds.emailHint));
                }
                this.loginFragment.loginForm.fieldContainer.setBackgroundResource(DrawableRes.inputboxBgNormal);
            }
        }
        if (isValidEmail) {
            email = this.loginFragment.loginForm.emailInput.getText().toString();
        }
        // An empty value means its check failed, and the click then ends with only the feedback
        // above.
        if (("".equals(password)) || ("".equals(email))) {
        } else {
            // The presenter call comes before the loading message. submitButton is then made
            // unclickable so more taps cannot resubmit, and a missing button is allowed.
            AccountLoginHandler handler = (AccountLoginHandler) this.loginFragment.loginHandler;
            handler.activity.loginPresenter.submitEmailLogin(email, password);
            HWLoginActivity activity = handler.activity;
            activity.showLoading(activity.getString(StringIds.loggingIn));
            if (null != this.loginFragment.submitButton) {
                this.loginFragment.submitButton.setClickable(false);
            }
        }
    }
}
