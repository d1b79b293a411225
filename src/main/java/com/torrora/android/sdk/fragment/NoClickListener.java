package com.torrora.android.sdk.fragment;

import android.util.Log;
import android.view.View;

/**
 * Click handler that closes the host activity of an AccountRecoverFragment. It only works while the
 * fragment is attached, because getActivity() is null before attach and after detach.
 */
public class NoClickListener implements View.OnClickListener {

    public final AccountRecoverFragment activity;

    public NoClickListener(AccountRecoverFragment activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        Log.d(activity.tag, "btnNo onClick");
        // This closes the whole hosting activity, not just the fragment.
        activity.getActivity().finish();
    }
}
