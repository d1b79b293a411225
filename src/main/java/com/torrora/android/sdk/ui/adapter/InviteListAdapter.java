/*
 * Supplies an AdapterView with InviteItem rows, inflating each from LayoutRes.inviteItem and
 * reusing recycled views through a holder kept in the view's tag. Each bind copies texts and
 * images from the item and attaches a fresh InviteClickListener carrying that row's position. A
 * tap goes from that listener through the public listener field to the fragment's callback. Taps
 * reach nobody until a caller sets listener.
 */
package com.torrora.android.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.ViewIds;
import com.torrora.android.sdk.social.model.InviteItem;

import java.util.ArrayList;

public class InviteListAdapter extends BaseAdapter{

    public final LayoutInflater inflater;
    /**
     * The list is public and replaceable, and clearItems swaps in a new list instead of emptying
     * this one, so code holding the old reference keeps its contents.
     */
    public ArrayList<InviteItem> items;
    /**
     * This is null until a caller assigns it, and InviteClickListener checks it for null before
     * casting it to InviteAdapterListener.
     */
    public InviteListener listener;

    public InviteListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 清除list
     */
    public void clearItems() {
        items = new ArrayList<>();
        // The notify makes the view call getCount again, which now returns 0, so every row
        // disappears.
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
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    // 为每行设置数据
    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        InviteViewHolder holder;
        // A null view means there is no recycled row, so the code inflates one, finds each child
        // once and stores them in the tag. Otherwise it reuses the holder stored earlier.
        if (view == null) {
            holder = new InviteViewHolder();
            // Inflating with a null parent means the row root's layout params are not generated
            // from the list.
            view = inflater.inflate(LayoutRes.inviteItem, null);
            holder.titleView = (TextView) view.findViewById(ViewIds.inviteTitle);
            holder.subtitleView = (TextView) view.findViewById(ViewIds.inviteSubtitle);
            holder.iconView = (ImageView) view.findViewById(ViewIds.inviteIcon);
            holder.actionIcon = (ImageView) view.findViewById(ViewIds.inviteActionIcon);
            holder.valueView = (TextView) view.findViewById(ViewIds.inviteValue);
            holder.descView = (TextView) view.findViewById(ViewIds.inviteDesc);
            holder.rowLayout = (LinearLayout) view.findViewById(ViewIds.inviteRowLayout);

            view.setTag(holder);
        } else {
            holder = (InviteViewHolder) view.getTag();
        }

        holder.titleView.setText(items.get(i).main);
        holder.subtitleView.setText(items.get(i).sub);
        holder.iconView.setImageResource(items.get(i).mail);
        // award can be null, which makes it an object unboxed below. With an award, the action
        // icon shows and the row layout hides, and without one the reverse happens. Both branches
        // set both visibilities because a recycled view may still carry the other state.
        if (items.get(i).award != null) {
            holder.actionIcon.setImageResource(items.get(i).award);
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.rowLayout.setVisibility(View.GONE);
        } else {
            holder.actionIcon.setVisibility(View.GONE);
            holder.rowLayout.setVisibility(View.VISIBLE);
        }
        holder.valueView.setText(items.get(i).curNum);
        holder.descView.setText(items.get(i).totalNum);

        // A new listener is built on each bind because a recycled view may now show a different
        // position. Both click targets share it, so whichever is visible forwards the tap with
        // this position.
        InviteClickListener clickListener = new InviteClickListener(this, i, holder);
        holder.rowLayout.setOnClickListener(clickListener);
        holder.actionIcon.setOnClickListener(clickListener);

        return view;
    }


    /**
     * Caches the child views found in getView so that rebinding a recycled row skips findViewById.
     */
    public static class InviteViewHolder {
        public TextView descView;
        public TextView valueView;
        public ImageView iconView;
        public TextView subtitleView;
        public ImageView actionIcon;
        public LinearLayout rowLayout;
        public TextView titleView;
    }

    /**
     * This empty interface adds no methods, and clicks only work because InviteClickListener casts
     * it to InviteAdapterListener.
     */
    public interface InviteListener {
    }
}
