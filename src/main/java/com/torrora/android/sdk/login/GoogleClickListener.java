/*
 * Logs the tap and starts Google sign-in through the Japan login fragment's googleLogin, passing
 * the fragment's host activity.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class GoogleClickListener implements View.OnClickListener {

    public final JapanLoginFragment fragment;

    public GoogleClickListener(JapanLoginFragment fm) {
        fragment = fm;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragmentJapan","googleTV");
        fragment.googleLogin.signIn(fragment.getHostActivity());
    }
}
