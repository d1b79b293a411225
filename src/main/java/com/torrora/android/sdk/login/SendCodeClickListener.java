/*
 * Validates the account typed on the code-sending screen and, when it is valid, requests a
 * verification code for it and shows the sending tip.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.AccountChangeHandler;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.res.StringIds;

public class SendCodeClickListener implements View.OnClickListener {

    public final CodeVerifyFragment fragment;

    @Override
    public void onClick(View v) {
        String account = fragment.inputHelper.validateAccount();
        // An empty result from validateAccount stops the click before any request or loading
        // message.
        if ("".equals(account)) {
            return;
        }

        // activityRef must be an AccountChangeHandler; the request uses the validated account and
        // the literal "4".
        AccountChangeHandler handler = (AccountChangeHandler) fragment.activityRef;
        handler.loginActivity.loginPresenter.sendVerifyCode(account, String.valueOf(4));
        HWLoginActivity activity = handler.loginActivity;
        activity.showLoading(activity.getString(StringIds.sendingCodeTip));
    }


    public SendCodeClickListener(CodeVerifyFragment fr) {
       fragment = fr;
    }
}
