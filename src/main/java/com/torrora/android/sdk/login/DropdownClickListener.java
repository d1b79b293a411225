/*
 * Toggles LoginForm's saved-account popup: the first click builds it, and each later click closes
 * it when open or shows it under the field container otherwise.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class DropdownClickListener implements View.OnClickListener {
    public final LoginForm holder;

    public DropdownClickListener(LoginForm loginForm) {
        this.holder = loginForm;
    }

    @Override
    public void onClick(View view) {
        // Building here, after layout, gives createEmailPopup a measured field size to copy;
        // before layout getWidth and getHeight return 0.
        if (this.holder.emailPopup == null) {
            Log.e("test", "onCreate pop");
            this.holder.createEmailPopup();
        }
        if (this.holder.emailPopup.isShowing()) {
            Log.e("test", "dismiss pop");
            this.holder.emailPopup.dismiss();
            return;
        }
        Log.e("test", "show pop");
        LoginForm loginForm2 = this.holder;
        loginForm2.emailPopup.showAsDropDown(loginForm2.fieldContainer, 0, 0);
    }
}
