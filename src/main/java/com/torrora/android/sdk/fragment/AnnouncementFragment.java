package com.torrora.android.sdk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.ui.ViewIdRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The server agreements that init reports (serverInfoData); a tap loads one through
 * ServerAgreementTask and shows its title and content.
 */
public class AnnouncementFragment extends Fragment {

    public static String agreementId;
    public TextView announceText;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && announceText != null) {
                try {
                    JSONObject agreement = new JSONObject((String) msg.obj);
                    announceText.setText(agreement.optString("title") + "\n" + agreement.optString("content"));
                } catch (Exception e) {
                    announceText.setText((String) msg.obj);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.announceFragment, container, false);
        announceText = (TextView) view.findViewById(ViewIdRes.announceText);
        view.findViewById(ViewIdRes.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        });
        final List<HashMap<String, Object>> servers = ResultCallback.serverInfoList != null
                ? ResultCallback.serverInfoList : new ArrayList<HashMap<String, Object>>();
        List<String> titles = new ArrayList<>();
        for (HashMap<String, Object> server : servers) {
            titles.add(String.valueOf(server.get("name")));
        }
        ListView list = (ListView) view.findViewById(ViewIdRes.giftList);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                agreementId = String.valueOf(servers.get(position).get("id"));
                new Thread(new ServerAgreementTask(AnnouncementFragment.this)).start();
            }
        });
        return view;
    }
}
