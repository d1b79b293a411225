package com.torrora.android.sdk.login;

import android.view.View;

/**
 * Starts VK login against the fragment's host activity.
 */
public class VkClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public VkClickListener(LoginFragment fm) {
        fragment = fm;
    }

    @Override
    public void onClick(View v) {
        fragment.vkLogin.login(fragment.getHostActivity());
    }
}
