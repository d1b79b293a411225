/*
 * Starts guest login from the Korea login fragment. The fragment's callback is cast to
 * FreePlayCallback, its activity's presenter begins guest login, and the activity shows the
 * guest-login loading tip.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.FreePlayCallback;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.res.StringIds;

public class FreePlayClickListener implements View.OnClickListener {

    public final KoreaLoginFragment fragment;

    public FreePlayClickListener(KoreaLoginFragment fm) {
        fragment = fm;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragmentKorea","freePlayTV");
        // callback must be a FreePlayCallback, or the cast throws before any login starts.
        FreePlayCallback callback = (FreePlayCallback) fragment.callback;
        callback.loginActivity.loginPresenter.guestLogin();
        HWLoginActivity activity = callback.loginActivity;
        activity.showLoading(activity.getString(StringIds.guestLoginTip));
    }
}
