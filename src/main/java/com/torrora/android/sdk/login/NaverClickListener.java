/*
 * Logs the tap and starts Naver login through the Korea fragment's naverLogin, passing the
 * fragment's host activity.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class NaverClickListener implements View.OnClickListener {

    public final KoreaLoginFragment fragment;

    public NaverClickListener(KoreaLoginFragment fm) {
    	fragment = fm;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragmentKorea","naverTV");
        fragment.naverLogin.login(fragment.getHostActivity());
    }
}
