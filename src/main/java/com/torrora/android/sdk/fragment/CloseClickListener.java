package com.torrora.android.sdk.fragment;

import android.view.View;

/**
 * Closes the host activity of a TrashAccountFragment. It relies on the fragment being attached at click
 * time.
 */
public class CloseClickListener implements View.OnClickListener {

    public final TrashAccountFragment activity;

    public CloseClickListener(TrashAccountFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getActivity().finish();
    }
}
