/*
 * On click, shows the registration agreement. When SdkConfig has no agreement config, the fragment
 * displays it itself; otherwise a RedeemCode activity is started with type "AGREEMENT".
 */
package com.torrora.android.sdk.login;

import android.content.Intent;
import android.view.View;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.activity.RedeemCode;

public class RegisterAgreementClickListener implements View.OnClickListener {

    public final RegisterFragment fragment;

    public RegisterAgreementClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SdkConfig.agreementConfig == null) {
            fragment.showAgreement();
        } else {
            // Uses the fragment's activity field, not getActivity(), as both the intent context
            // and the starter.
            Intent intent = new Intent(fragment.activity, RedeemCode.class);
            intent.putExtra("type", "AGREEMENT");
            fragment.activity.startActivity(intent);
        }
    }

}
