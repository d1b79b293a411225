/*
 * Starts the fragment's agreementHelper on each click, passing whatever getHostActivity returns at
 * the moment of the click.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class AgreementClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public AgreementClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        this.loginFragment.agreementHelper.start(this.loginFragment.getHostActivity());
    }
}
