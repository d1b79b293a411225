/*
 * On click, passes the hosting activity to the login fragment's rechargeHandler.open;
 * getActivity() may return null when the fragment is detached.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class VariantRechargeClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public VariantRechargeClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the recharge handler with the fragment's activity.
        fragment.rechargeHandler.open(fragment.getActivity());
    }

}
