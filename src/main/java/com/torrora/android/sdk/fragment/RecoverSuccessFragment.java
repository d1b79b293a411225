package com.torrora.android.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.ui.ViewIdRes;

/**
 * Shown after a trashed account was recovered; its button closes the screen.
 */
public class RecoverSuccessFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.accountRecoverSuccessFragment, null);
        view.findViewById(ViewIdRes.successButton).setOnClickListener(new FinishClickListener(this));
        return view;
    }
}
