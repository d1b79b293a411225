/*
 * Handles a click on the code-sending screen's frame. It resets the login presenter through the
 * fragment's host handler, then asks that activity to show its login fragment.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity.AccountChangeHandler;
import com.torrora.android.sdk.activity.HWLoginActivity;

public class BackClickListener3 implements View.OnClickListener {

    public final CodeVerifyFragment fragment;

    @Override
    public void onClick(View v) {
        AccountChangeHandler handler = (AccountChangeHandler) fragment.activityRef;
        // The presenter is reset before the screen changes. activityRef must be an
        // AccountChangeHandler, or the cast throws.
        handler.loginActivity.loginPresenter.reset();
        HWLoginActivity activity = handler.loginActivity;
        activity.showFragment(activity.getLoginFragment());
    }


    public BackClickListener3(CodeVerifyFragment fr) {
       fragment = fr;
    }
}
