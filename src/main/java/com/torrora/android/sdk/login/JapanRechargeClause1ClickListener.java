/*
 * Starts OfficialRechargeActivity from the fragment with the integer extra "clause" set to 1.
 */
package com.torrora.android.sdk.login;

import android.content.Intent;
import android.view.View;

import com.torrora.android.sdk.activity.OfficialRechargeActivity;

public class JapanRechargeClause1ClickListener implements View.OnClickListener {

    public final JapanLoginFragment fragment;

    public JapanRechargeClause1ClickListener(JapanLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the null check. When getActivity() is null, it is simply
        // dropped.
        Intent intent = new Intent();
        // No activity is launched while getActivity() returns null.
        if (fragment.getActivity() != null) {
            intent.setClass(fragment.getActivity(), OfficialRechargeActivity.class);
            // The value 1 is the only difference from JapanRechargeClause2ClickListener.
            intent.putExtra("clause", 1);
            // Passing a null options bundle starts the activity with default options.
            fragment.startActivity(intent, null);
        }
    }

}
