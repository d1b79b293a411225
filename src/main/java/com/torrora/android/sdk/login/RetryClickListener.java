/*
 * A click on the guest tips screen calls onAgree on the fragment's callback, which must be set by
 * then.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final GuestTipsFragment fragment;
    
    public RetryClickListener(GuestTipsFragment fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.onAgree();
    }
}
