/*
 * Finishes the activity hosting the given AccountRecoverFragment when the clicked view, such as
 * its back image, is tapped.
 */
package com.torrora.android.sdk.fragment;

import android.view.View;

public class RecoverFinishClickListener implements View.OnClickListener {
    public final AccountRecoverFragment fragment;

    public RecoverFinishClickListener(AccountRecoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity()
                .finish();
    }
}
