/*
 * Closes the host activity of a TrashAccountFragment on click, which needs the fragment attached
 * at click time.
 */
package com.torrora.android.sdk.fragment;

import android.view.View;

public class ExitClickListener implements View.OnClickListener {

    public final TrashAccountFragment activity;

    public ExitClickListener(TrashAccountFragment activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.getActivity().finish();
    }
}
