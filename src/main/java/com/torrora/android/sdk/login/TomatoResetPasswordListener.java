/*
 * Click listener that opens RedeemCode in "tomato_reset_password" mode.
 */
package com.torrora.android.sdk.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.activity.RedeemCode;

public class TomatoResetPasswordListener implements View.OnClickListener {

    public final TomatoLoginFragment fragment;

    public TomatoResetPasswordListener(TomatoLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Log.d("LoginFragmentTomato", "tomato reset password");

        Intent intent = new Intent(this.fragment.getActivity(), RedeemCode.class);
        intent.putExtra("type", "tomato_reset_password");
        // The activity starts without a request code, so nothing it returns reaches
        // TomatoLoginFragment.onActivityResult.
        this.fragment.startActivity(intent, null);
    }
}
