/*
 * Click listener for the tomato login screen's close area: it logs the tap and runs the fragment's
 * back handling, which clears the session and finishes the activity.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class CloseClickListener2 implements View.OnClickListener {

    public final TomatoLoginFragment fragment;

    public CloseClickListener2(TomatoLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Log.d("LoginFragmentTomato", "closeFL onclick");
        this.fragment.onBackPressed();
    }
}
