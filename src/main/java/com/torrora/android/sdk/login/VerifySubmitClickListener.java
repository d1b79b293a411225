/*
 * Submits the countdown screen. It validates the phone and code inputs and, if both are non-empty,
 * shows the resetting tip and calls the presenter's resetPassword with the stored account, the
 * typed phone and the code.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.CountdownCallback;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.res.StringIds;

public class VerifySubmitClickListener implements View.OnClickListener {

    public final CodeCountdownFragment fragment;

    public VerifySubmitClickListener(CodeCountdownFragment fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = fragment.inputHelper.validatePhone();
        String code = fragment.inputHelper.validatePassword();
        // Both validators have already run before this check, and the non-short-circuit | returns
        // early when either result is empty.
        if ("".equals(phoneNumber) | "".equals(code)) {
            return;
        }
        CodeCountdownFragment.ActivityHolder holder = fragment.activityHolder;
        // account is the fragment's stored phoneNumber field, while phoneNumber here is the value
        // typed into the form.
        String account = fragment.phoneNumber;
        CountdownCallback callback = (CountdownCallback) holder;
        HWLoginActivity activity = callback.loginActivity;
        activity.showLoading(activity.getString(StringIds.resettingPasswordTip));
        callback.loginActivity.loginPresenter.resetPassword(
                account, phoneNumber, code);
    }
}
