package com.torrora.android.sdk.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.res.ViewIds;

import app.chat.SdkUtils;

/**
 * Tells that the password was reset; its button goes back to the login page.
 */
public class ResetPasswordFragment extends BaseFragment {

    public Object handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(SdkUtils.getSdkValue("hw_fragment_resetpassword_done", "layout"), container, false);
        rootView.findViewById(ViewIds.submitButton).setOnClickListener(new ResetPasswordListener(this));
        return rootView;
    }
}
