package com.torrora.android.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.activity.HWLoginActivity.RegisterHandler;
import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.ViewIds;

/**
 * Registration page: e-mail, a code sent to it, password, and the agreement that must be accepted.
 * The agreement choice is remembered.
 */
public class RegisterFragment extends BaseFragment {

    public View rootView;
    public Object listener;
    public Activity activity;
    public CheckBox agreeCheckBox;
    public LoginFormHolder formHolder;
    public RegisterForm emailField;
    public TextView sendCodeButton;
    public CountDownTimer countDownTimer;
    public SharedPreferences preferences;
    public boolean rememberChecked;
    public boolean showConfirmField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SdkConfig.tomatoTheme) {
            rootView = inflater.inflate(LayoutRes.registerFragmentTomato, container, false);
        } else {
            rootView = inflater.inflate(LayoutRes.registerFragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getHostActivity();
        preferences = activity.getSharedPreferences("register", Context.MODE_PRIVATE);
        rememberChecked = preferences.getBoolean("isChecked", false);
        formHolder = new LoginFormHolder(activity, rootView);
        emailField = new RegisterForm(activity, rootView);
        showConfirmField = formHolder.confirmEdit != null;
        agreeCheckBox = rootView.findViewById(ViewIds.agreeCheckBox);
        agreeCheckBox.setChecked(rememberChecked);
        agreeCheckBox.setOnCheckedChangeListener(new RememberCheckChangeListener(this));
        sendCodeButton = rootView.findViewById(ViewIds.sendCodeButton);
        sendCodeButton.setOnClickListener(new RegisterSendCodeClickListener(this));
        formHolder.submitButton.setOnClickListener(new RegisterSubmitClickListener(this));
        formHolder.agreementButton.setOnClickListener(new RegisterAgreementClickListener(this));
        rootView.findViewById(ViewIds.closeButton).setOnClickListener(new RegisterClickListener(this));
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new RegisterBackKeyListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows the user agreement, fetched from the backend the first time.
     */
    public void showAgreement() {
        if (SdkConfig.userAgreement == null) {
            ((RegisterHandler) listener).loginActivity.loginPresenter.fetchAgreement();
            return;
        }
        new AlertDialog.Builder(activity).setMessage(SdkConfig.userAgreement).setPositiveButton(android.R.string.ok, null).show();
    }
}
