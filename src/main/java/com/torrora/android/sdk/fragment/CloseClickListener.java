package com.torrora.android.sdk.fragment;

import android.view.View;

/**
 * Closes the host activity of a CloseFragment. It relies on the fragment being attached at click
 * time.
 */
public class CloseClickListener implements View.OnClickListener {

    public final CloseFragment activity;

    public CloseClickListener(CloseFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getActivity().finish();
    }
}
