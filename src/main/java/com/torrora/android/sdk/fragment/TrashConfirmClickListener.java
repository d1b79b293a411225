package com.torrora.android.sdk.fragment;

import android.view.View;

/**
 * Sends the trash request of a TrashAccountFragment.
 */
public class TrashConfirmClickListener implements View.OnClickListener {
    public final TrashAccountFragment fragment;

    public TrashConfirmClickListener(TrashAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestTrashAccount();
    }
}
