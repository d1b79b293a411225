/*
 * Logs the tap, then starts the Korea fragment's Facebook login, passing the hosting activity.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class KoreaFacebookClickListener implements View.OnClickListener {

    public final KoreaLoginFragment fragment;

    public KoreaFacebookClickListener(KoreaLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragmentKorea", "facebookTV");
        // getActivity() may return null once the fragment is detached.
        fragment.facebookLogin.login(fragment.getActivity());
    }

}
