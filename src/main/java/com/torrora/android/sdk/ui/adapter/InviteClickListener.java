/*
 * Routes a tap on an invite row to a callback held by the fragment behind the adapter's listener.
 * InviteListAdapter builds one instance per bound row with that row's position. onClick walks from
 * adapter to listener, fragment and callback, and drops the tap silently if the listener or the
 * callback is null.
 */
package com.torrora.android.sdk.ui.adapter;

import android.view.View;

import com.torrora.android.sdk.ui.gift.fragment.InviteAdapterListener;
import com.torrora.android.sdk.ui.gift.fragment.InviteGiftFragment;

public class InviteClickListener implements View.OnClickListener {

    public final InviteListAdapter adapter;
    public final int position;
    public final InviteListAdapter.InviteViewHolder holder;

    public InviteClickListener(InviteListAdapter adapter, int position, InviteListAdapter.InviteViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    // 行被点击时，把被点击的view和位置传给宿主的回调
    @Override
    public void onClick(View v) {
        InviteListAdapter.InviteListener listener = adapter.listener;
        if (listener != null) {
            // This assumes the adapter's listener is an InviteAdapterListener, so any other
            // InviteListener implementation would make the cast throw ClassCastException.
            InviteGiftFragment.ItemClickCallback callback = ((InviteAdapterListener) listener).fragment.itemClickListener;
            if (null != callback) {
                callback.onItemClick(v, position);
            }
        }
    }
}
