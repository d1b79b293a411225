package com.torrora.android.sdk.ui.gift.fragment;

import com.torrora.android.sdk.ui.adapter.InviteListAdapter;

/**
 * Ties an InviteListAdapter to its fragment, whose itemClickListener gets the row clicks.
 */
public class InviteAdapterListener implements InviteListAdapter.InviteListener {
    public final InviteGiftFragment fragment;

    public InviteAdapterListener(InviteGiftFragment fragment) {
        this.fragment = fragment;
    }
}
