package com.torrora.android.sdk.fragment;

import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity;

/**
 * Puts the update off: the prompt of an UpdateNormalFragment closes and the page beneath it comes
 * back.
 */
public class UpdateLaterClickListener implements View.OnClickListener {
    public final UpdateNormalFragment fragment;

    public UpdateLaterClickListener(UpdateNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HWLoginActivity.goBack((HWLoginActivity) fragment.getActivity());
    }
}
