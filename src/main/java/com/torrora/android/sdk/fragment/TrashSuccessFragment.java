package com.torrora.android.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.ui.ViewIdRes;

/**
 * Shown after the account was trashed: the game is logged out, and the button closes the screen.
 */
public class TrashSuccessFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.trashAccountSuccessFragment, null);
        // The trashed account's session is gone, so the game is logged out at once.
        Intent intent = new Intent(getActivity(), QuickGameSdkService.class);
        intent.setAction("com.torrora.android.ACTION_LOGOUT");
        getActivity().startService(intent);
        view.findViewById(ViewIdRes.successButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
