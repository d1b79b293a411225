package com.torrora.android.sdk.ui.gift.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.torrora.android.sdk.res.DrawableRes;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.social.model.LikeItem;
import com.torrora.android.sdk.ui.ViewIdRes;
import com.torrora.android.sdk.ui.adapter.LikeListAdapter;
import com.torrora.android.sdk.ui.gift.GiftActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The like and share gifts. A tap on a row's icon does the action, or claims a finished gift.
 */
public class LikeGiftFragment extends Fragment {

    public interface LikeItemClickCallback {
        void onItemClick(View view, int position);
    }

    public LikeItemClickCallback itemClickListener;
    public LikeListAdapter adapter;
    public final List<JSONObject> acts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.likeGiftFragment, container, false);
        adapter = new LikeListAdapter(getActivity());
        adapter.listener = new LikeAdapterListener(this);
        ((ListView) view.findViewById(ViewIdRes.giftList)).setAdapter(adapter);
        itemClickListener = new LikeItemClickCallback() {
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
            if (act != null && !"invite".equals(act.optString("actType"))) {
                acts.add(act);
                adapter.items.add(new LikeItem(act.optString("title"), act.optString("desc"), DrawableRes.likeGiftIcon,
                        GiftActivity.isClaimed(act) ? DrawableRes.claimedGiftIcon
                                : GiftActivity.isFinished(act) ? DrawableRes.claimButtonSelector : DrawableRes.unfinishedIcon));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
