/*
 * Click listener that opens RedeemCode in "tomato_register" mode; unlike login, it makes no terms
 * check here.
 */
package com.torrora.android.sdk.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.activity.RedeemCode;

public class TomatoRegisterListener implements View.OnClickListener {

    public final TomatoLoginFragment fragment;

    public TomatoRegisterListener(TomatoLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragmentTomato", "tomato register");

        Intent intent = new Intent(this.fragment.getActivity(), RedeemCode.class);
        intent.putExtra("type", "tomato_register");
        // It uses the same request code 601 as login, so an OK registration result logs the user
        // in.
        this.fragment.startActivityForResult(intent, 601, null);
    }
}
