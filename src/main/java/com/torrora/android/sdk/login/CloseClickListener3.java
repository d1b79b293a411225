/*
 * Logs a tap on the Korea login fragment's close control and sends it through that fragment's
 * onBackPressed, so closing takes the same path as back.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class CloseClickListener3 implements View.OnClickListener {

    public final KoreaLoginFragment fragment;

    public CloseClickListener3(KoreaLoginFragment fm) {
        fragment = fm;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragmentKorea","closeFL onclick");
        // The boolean result is ignored.
        fragment.onBackPressed();
    }
}
