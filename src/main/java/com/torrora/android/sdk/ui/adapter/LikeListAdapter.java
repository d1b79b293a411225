/*
 * Supplies an AdapterView with LikeItem rows inflated from LayoutRes.likeItem, with a holder
 * stored in each view's tag to avoid repeated child lookups on recycled rows. Each bind sets two
 * texts and two images from the item and attaches a LikeClickListener holding the row's position.
 * Only the action icon receives clicks, and the row has no visibility switching.
 */
package com.torrora.android.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.ViewIds;
import com.torrora.android.sdk.social.model.LikeItem;

import java.util.ArrayList;

public class LikeListAdapter extends BaseAdapter{

    public final LayoutInflater inflater;
    public ArrayList<LikeItem> items;
    /**
     * This is null until assigned, and LikeClickListener ignores taps while it is null.
     */
    public LikeListener listener;

    public LikeListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void clearItems() {
        // This replaces the list instead of clearing it, so an outside reference to the old list
        // is not emptied. Notifying afterwards makes getCount report 0.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id equals the position, so it changes when earlier rows are added or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        LikeListAdapter.LikeViewHolder holder;
        // With no recycled view, the code inflates a row and caches its four child views in a
        // holder stored as the tag. Otherwise it reuses that holder.
        if (view == null) {
            holder = new LikeListAdapter.LikeViewHolder();
            view = inflater.inflate(LayoutRes.likeItem, null);
            holder.titleView = (TextView) view.findViewById(ViewIds.likeTitle);
            holder.subtitleView = (TextView) view.findViewById(ViewIds.likeSubtitle);
            holder.iconView = (ImageView) view.findViewById(ViewIds.likeIcon);
            holder.actionIcon = (ImageView) view.findViewById(ViewIds.likeActionIcon);

            view.setTag(holder);
        } else {
            holder = (LikeListAdapter.LikeViewHolder) view.getTag();
        }

        holder.titleView.setText(items.get(i).main);
        holder.subtitleView.setText(items.get(i).sub);
        // The item's praise and unfinished fields go to setImageResource, which treats them as
        // drawable resource ids.
        holder.iconView.setImageResource(items.get(i).praise);
        holder.actionIcon.setImageResource(items.get(i).unfinished);

        // The listener is rebuilt on every bind because a recycled row may now show a new
        // position.
        LikeClickListener clickListener = new LikeClickListener(this, i, holder);
        holder.actionIcon.setOnClickListener(clickListener);

        return view;
    }

    public static class LikeViewHolder {
        public ImageView iconView;
        public TextView subtitleView;
        public ImageView actionIcon;
        public TextView titleView;
    }

    public interface LikeListener {
    }
}
