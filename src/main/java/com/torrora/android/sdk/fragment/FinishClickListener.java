/*
 * Finishes the activity that hosts the given RecoverSuccessFragment when the clicked view is
 * tapped.
 */
package com.torrora.android.sdk.fragment;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {
    public final RecoverSuccessFragment fragment;

    public FinishClickListener(RecoverSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity()
                .finish();
    }
}
