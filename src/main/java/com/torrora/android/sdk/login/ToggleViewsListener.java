/*
 * Click listener that switches the login page from the registration form to the login form,
 * showing the account, password and login button views and hiding the register views.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.res.StringIds;

public class ToggleViewsListener implements View.OnClickListener {

    public final LoginFragment page;

    public ToggleViewsListener(LoginFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.loginAccountView.setVisibility(View.VISIBLE);
        this.page.loginPasswordView.setVisibility(View.VISIBLE);
        this.page.loginSubmitView.setVisibility(View.VISIBLE);

        this.page.registerFormView.setVisibility(View.GONE);
        this.page.registerSubmitView.setVisibility(View.GONE);

        // These three views are null-checked because the page may lack them; when present, the
        // extra layout and icon are hidden and the title shows the login title.
        if (this.page.extraLayout != null) {
            this.page.extraLayout.setVisibility(View.GONE);
        }
        if (this.page.iconImage != null) {
            this.page.iconImage.setVisibility(View.GONE);
        }
        if (this.page.titleText != null) {
            this.page.titleText.setVisibility(View.VISIBLE);
            this.page.titleText.setText(StringIds.loginTitle);
        }
    }
}
