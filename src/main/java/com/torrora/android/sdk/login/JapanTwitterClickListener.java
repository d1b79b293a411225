/*
 * Logs the tap and passes the hosting activity to the fragment's twitterLogin object to start
 * Twitter authorization.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class JapanTwitterClickListener implements View.OnClickListener {

    public final JapanLoginFragment fragment;

    public JapanTwitterClickListener(JapanLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag is shared with the other Japan listeners, so their taps can be filtered
        // together.
        Log.d("LoginFragmentJapan", "twitter");
        // Starts Twitter authorization with the fragment's getActivity() result.
        fragment.twitterLogin.authorize(fragment.getActivity());
    }

}
