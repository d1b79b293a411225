/*
 * Logs the tap, then hands the hosting activity to the fragment's facebookLogin object to begin a
 * Facebook login.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class JapanFacebookClickListener implements View.OnClickListener {

    public final JapanLoginFragment fragment;

    public JapanFacebookClickListener(JapanLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every Japan listener uses the same tag, so their taps can be filtered together.
        Log.d("LoginFragmentJapan", "facebookTV");
        // Starts the Facebook login with the fragment's getActivity() result.
        fragment.facebookLogin.login(fragment.getActivity());
    }

}
