/*
 * Leaves the register fragment on a back-key press. It clears the login activity's fragment stack,
 * shows the login fragment, and consumes the event.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.RegisterHandler;

public class RegisterBackKeyListener implements View.OnKeyListener {

    public final RegisterFragment fragment;

    public RegisterBackKeyListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        // The cast requires the fragment's listener to be a RegisterHandler; any other type throws
        // ClassCastException.
        RegisterHandler handler = (RegisterHandler) fragment.listener;
        // fragmentStack is cleared before showFragment, so the login fragment is shown over an
        // emptied stack.
        handler.loginActivity.fragmentStack.clear();
        handler.loginActivity.showFragment(
            handler.loginActivity.getLoginFragment());
        return true;
    }

}
