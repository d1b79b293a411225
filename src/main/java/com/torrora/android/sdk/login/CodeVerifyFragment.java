/*
 * Screen that collects an account and requests a verification code for it. onCreateView inflates a
 * layout chosen by SdkConfig.isNewLayout. onActivityCreated finds the frame and send button,
 * focuses rootView for the back-key listener, and wires the frame to BackClickListener3 and the
 * button to SendCodeClickListener. Those listeners read inputHelper to validate the account and
 * cast activityRef to reach the host activity, so activityRef must be set before they fire.
 */
package com.torrora.android.sdk.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.ViewIds;

public class CodeVerifyFragment extends BaseFragment {

    /**
     * Interface with no methods; listeners cast activityRef to
     * HWLoginActivity.AccountChangeHandler, so other implementations fail there.
     */
    public interface ActivityRef {
    }

    public View rootView = null;
    public FrameLayout frameLayout = null;
    public RegisterForm inputHelper = null;
    public TextView sendCodeButton = null;
    public CodeVerifyFragment.ActivityRef activityRef = null;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        if (SdkConfig.isNewLayout) {
            rootView = inflater.inflate(LayoutRes.resetPasswordSendCodeFragmentTomato, group, false);
        } else {
            rootView = inflater.inflate(LayoutRes.resetPasswordSendCodeFragment, group, false);
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        frameLayout = (FrameLayout) rootView.findViewById(ViewIds.frameLayout);
        sendCodeButton = (TextView) rootView.findViewById(ViewIds.sendCodeButton);

        // Focus in touch mode lets rootView receive key events for AccountBackKeyListener.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new AccountBackKeyListener(this));
        frameLayout.setOnClickListener(new BackClickListener3(this));
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        // Created after the listeners are attached, which works because they only read inputHelper
        // when clicked.
        inputHelper = new RegisterForm(getHostActivity(), rootView);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
