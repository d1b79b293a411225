/*
 * Starts OfficialRechargeActivity from the fragment with the integer extra "clause" set to 2, but
 * only while the fragment has an activity.
 */
package com.torrora.android.sdk.login;

import android.content.Intent;
import android.view.View;

import com.torrora.android.sdk.activity.OfficialRechargeActivity;

public class JapanRechargeClause2ClickListener implements View.OnClickListener {

    public final JapanLoginFragment fragment;

    public JapanRechargeClause2ClickListener(JapanLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // getActivity() returns null when the fragment is not attached. In that case nothing is
        // started.
        if (fragment.getActivity() != null) {
            intent.setClass(fragment.getActivity(), OfficialRechargeActivity.class);
            // The value 2 is the only difference from JapanRechargeClause1ClickListener.
            intent.putExtra("clause", 2);
            fragment.startActivity(intent, null);
        }
    }

}
