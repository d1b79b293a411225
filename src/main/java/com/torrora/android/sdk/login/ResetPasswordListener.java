/*
 * Navigates back on click through HWLoginActivity.goBack, using the activity held by the
 * fragment's handler. The handler must be a ResetPasswordHandler, or the cast throws
 * ClassCastException.
 */
package com.torrora.android.sdk.login;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.activity.HWLoginActivity.ResetPasswordHandler;

public class ResetPasswordListener implements View.OnClickListener  {

    public final ResetPasswordFragment resetPasswordFragment;

    public ResetPasswordListener(ResetPasswordFragment resetPasswordFragment) {
        this.resetPasswordFragment = resetPasswordFragment;
    }

    @Override
    public void onClick(View view) {
        HWLoginActivity.goBack(((ResetPasswordHandler) this.resetPasswordFragment.handler).activity);
    }
}
