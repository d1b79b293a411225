package com.torrora.android.sdk.login;

import android.view.View;

public class LoginVariantClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public LoginVariantClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the fragment's getActivity() result to the login handler.
        fragment.loginHandler.login(fragment.getActivity());
    }

}
