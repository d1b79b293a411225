/*
 * Logs the click under the "LoginFragmentJapan" tag, then starts the fragment's lineLoginHelper
 * with the host activity as it is at click time.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class LineClickListener implements View.OnClickListener {

    public final JapanLoginFragment japanLoginFragment;

    public LineClickListener(JapanLoginFragment japanLoginFragment) {
        this.japanLoginFragment = japanLoginFragment;
    }

    @Override
    public void onClick(View view) {
        Log.d("LoginFragmentJapan", "lineTV");
        this.japanLoginFragment.lineLoginHelper.start(this.japanLoginFragment.getHostActivity());
    }
}
