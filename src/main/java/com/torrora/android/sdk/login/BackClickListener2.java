/*
 * Click listener that forwards a tap to the login page's onBackPressed, so the view acts like the
 * back key.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class BackClickListener2 implements View.OnClickListener {

    public final LoginFragment page;

    public BackClickListener2(LoginFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.onBackPressed();
    }
}
