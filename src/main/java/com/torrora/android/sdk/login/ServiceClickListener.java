/*
 * Starts login through the login fragment's platformLogin, passing the fragment's host activity,
 * with no log line or loading message here.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class ServiceClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public ServiceClickListener(LoginFragment fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        fragment.platformLogin.login(fragment.getHostActivity());
    }
}
