/*
 * Tapping LoginForm's e-mail input closes the saved-account popup if it has been built and is
 * showing; otherwise the click does nothing.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class PopupDismissListener implements View.OnClickListener {
    public final LoginForm holder;

    public PopupDismissListener(LoginForm loginForm) {
        this.holder = loginForm;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.emailPopup != null && this.holder.emailPopup.isShowing()) {
            this.holder.emailPopup.dismiss();
        }
    }
}
