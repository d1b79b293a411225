package com.torrora.android.sdk.fragment;

import android.view.View;

/**
 * Sends the recover request of an AccountRecoverFragment.
 */
public class RecoverClickListener implements View.OnClickListener {
    public final AccountRecoverFragment fragment;

    public RecoverClickListener(AccountRecoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestAccountRecover();
    }
}
