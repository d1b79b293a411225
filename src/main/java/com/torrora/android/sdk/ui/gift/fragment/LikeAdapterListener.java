package com.torrora.android.sdk.ui.gift.fragment;

import com.torrora.android.sdk.ui.adapter.LikeListAdapter;

/**
 * Ties a LikeListAdapter to its fragment, whose itemClickListener gets the row clicks.
 */
public class LikeAdapterListener implements LikeListAdapter.LikeListener {
    public final LikeGiftFragment fragment;

    public LikeAdapterListener(LikeGiftFragment fragment) {
        this.fragment = fragment;
    }
}
