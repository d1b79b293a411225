/*
 * Logs the tap and hands Google login to LoginFragment's static loginWithGoogle, passing the
 * fragment that owns this listener.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class GoogleNewClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public GoogleNewClickListener(LoginFragment fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragment","googleNewTV onClick");
        LoginFragment.loginWithGoogle(fragment);
    }
}
