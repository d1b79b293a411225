/*
 * Sends a back-key press on the holder fragment's view to the login screen. It empties the login
 * activity's fragment stack, shows the login fragment, and consumes the event.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.AccountChangeHandler;

public class AccountBackKeyListener implements View.OnKeyListener {

    public final CodeVerifyFragment holder;

    public AccountBackKeyListener(CodeVerifyFragment holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only the key-down acts. The matching key-up returns false, so the switch to the login
        // fragment runs once per press.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        // The cast requires activityRef to be an AccountChangeHandler; any other type throws
        // ClassCastException.
        AccountChangeHandler handler =
            (AccountChangeHandler) holder.activityRef;
        handler.loginActivity.fragmentStack.clear();
        handler.loginActivity.showFragment(
                handler.loginActivity.getLoginFragment());
        return true;
    }

}
