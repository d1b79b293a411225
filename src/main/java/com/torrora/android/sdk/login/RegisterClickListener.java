/*
 * On click, empties the login activity's fragment stack and shows the login fragment. It does the
 * same thing as RegisterBackKeyListener's back-key path.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.RegisterHandler;

public class RegisterClickListener implements View.OnClickListener {

    public final RegisterFragment fragment;

    public RegisterClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the listener to be a RegisterHandler; any other type throws
        // ClassCastException.
        RegisterHandler handler =
            (RegisterHandler) fragment.listener;
        handler.loginActivity.fragmentStack.clear();
        handler.loginActivity.showFragment(handler.loginActivity.getLoginFragment());
    }

}
