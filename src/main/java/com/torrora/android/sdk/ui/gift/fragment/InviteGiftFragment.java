package com.torrora.android.sdk.ui.gift.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.torrora.android.sdk.res.DrawableRes;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.social.model.InviteItem;
import com.torrora.android.sdk.ui.ViewIdRes;
import com.torrora.android.sdk.ui.adapter.InviteListAdapter;
import com.torrora.android.sdk.ui.gift.GiftActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The invite gifts with their invited and needed counts. A tap on an unfinished row invites, on a
 * finished one claims.
 */
public class InviteGiftFragment extends Fragment {

    public interface ItemClickCallback {
        void onItemClick(View view, int position);
    }

    public ItemClickCallback itemClickListener;
    public InviteListAdapter adapter;
    public final List<JSONObject> acts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.inviteGiftFragment, container, false);
        adapter = new InviteListAdapter(getActivity());
        adapter.listener = new InviteAdapterListener(this);
        ((ListView) view.findViewById(ViewIdRes.giftList)).setAdapter(adapter);
        itemClickListener = new ItemClickCallback() {
            @Override
            public void onItemClick(View clicked, int position) {
                ((GiftActivity) getActivity()).onActClick(acts.get(position));
            }
        };
        showActs(((GiftActivity) getActivity()).acts);
        return view;
    }

    public void showActs(JSONArray all) {
        if (adapter == null) {
            return;
        }
        acts.clear();
        adapter.clearItems();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject act = all.optJSONObject(i);
            if (act != null && "invite".equals(act.optString("actType"))) {
                acts.add(act);
                Integer award = GiftActivity.isClaimed(act) ? Integer.valueOf(DrawableRes.claimedGiftIcon)
                        : GiftActivity.isFinished(act) ? Integer.valueOf(DrawableRes.claimButtonSelector) : null;
                adapter.items.add(new InviteItem(act.optString("title"), act.optString("desc"), DrawableRes.readMailIcon,
                        award, act.optString("curNum"), act.optString("totalNum")));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
