package com.torrora.android.sdk.fragment;

import android.util.Log;
import android.view.View;

/**
 * Click handler that closes the host activity of an AccountRecoverFragment. The fragment must still be
 * attached when the click arrives, or getActivity() is null.
 */
public class CancelClickListener implements View.OnClickListener {

    public final AccountRecoverFragment activity;

    public CancelClickListener(AccountRecoverFragment activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        Log.d(activity.tag, "btnCancel onClick");
        // This finishes the entire host activity rather than popping the fragment.
        activity.getActivity().finish();
    }
}
