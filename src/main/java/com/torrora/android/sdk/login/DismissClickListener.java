/*
 * On click, logs under the "LoginFragmentJapan" tag and delegates to the fragment, discarding the
 * boolean that onBackPressed returns.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final JapanLoginFragment japanLoginFragment;

    public DismissClickListener(JapanLoginFragment japanLoginFragment) {
        this.japanLoginFragment = japanLoginFragment;
    }

    @Override
    public void onClick(View view) {
        Log.d("LoginFragmentJapan", "closeFL onclick");
        // Closes the page the way the back key does.
        this.japanLoginFragment.onBackPressed();
    }
}
