package com.torrora.android.sdk.login;

import android.view.View;

/**
 * Hands a skip tap on the guest tips page to the fragment callback.
 */
public class GuestTipsSkipClickListener implements View.OnClickListener {
    public final GuestTipsFragment fragment;

    public GuestTipsSkipClickListener(GuestTipsFragment fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.onSkip();
    }
}
