/*
 * Logs the tap and starts LINE login through the Korea fragment's lineLogin, passing the
 * fragment's host activity.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class LineClickListener2 implements View.OnClickListener {

    public final KoreaLoginFragment fragment;

    public LineClickListener2(KoreaLoginFragment fm) {

        fragment = fm;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragmentKorea","lineTV");
        fragment.lineLogin.login(fragment.getHostActivity());
    }
}
