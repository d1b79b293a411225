/*
 * Logs the tap and starts the Korea fragment's Google login with the hosting activity.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class KoreaGoogleClickListener implements View.OnClickListener {

    public final KoreaLoginFragment fragment;

    public KoreaGoogleClickListener(KoreaLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag is shared with the Korea Facebook listener, so taps on this screen can be
        // filtered together.
        Log.d("LoginFragmentKorea", "googleTV");
        // Starts the Google login with the fragment's getActivity() result.
        fragment.googleLogin.login(fragment.getActivity());
    }

}
