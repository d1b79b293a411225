/*
 * Forwards a tap on a like row's action icon to the fragment callback reached through the
 * adapter's listener. LikeListAdapter creates one per bind with that row's position. A null
 * listener or null callback drops the tap without error.
 */
package com.torrora.android.sdk.ui.adapter;

import android.view.View;

import com.torrora.android.sdk.ui.gift.fragment.LikeAdapterListener;
import com.torrora.android.sdk.ui.gift.fragment.LikeGiftFragment;

public class LikeClickListener implements View.OnClickListener {

    public final LikeListAdapter adapter;
    public final int position;
    public final LikeListAdapter.LikeViewHolder holder;

    public LikeClickListener(LikeListAdapter adapter, int position, LikeListAdapter.LikeViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    // 行被点击时，把被点击的view和位置传给宿主的回调
    @Override
    public void onClick(View v) {
        LikeListAdapter.LikeListener listener = adapter.listener;
        if (listener != null) {
            // This requires the listener to be a LikeAdapterListener, so any other LikeListener
            // would make the cast throw ClassCastException.
            LikeGiftFragment.LikeItemClickCallback callback = ((LikeAdapterListener) listener).fragment.itemClickListener;
            if (null != callback) {
                callback.onItemClick(v, position);
            }
        }
    }
}
