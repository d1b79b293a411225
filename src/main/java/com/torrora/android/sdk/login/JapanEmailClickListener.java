/*
 * On click, switches the login activity to its email login fragment. The activity is reached
 * through the fragment's listener.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.EmailLoginHandler;

public class JapanEmailClickListener implements View.OnClickListener {

    public final JapanLoginFragment fragment;

    public JapanEmailClickListener(JapanLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragmentJapan", "email");
        // The cast requires the fragment's listener to be an EmailLoginHandler; any other type
        // throws ClassCastException.
        EmailLoginHandler handler =
                (EmailLoginHandler) fragment.listener;
        handler.loginActivity.showFragment(handler.loginActivity.getEmailLoginFragment());
    }

}
