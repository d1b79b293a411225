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
        // The return value is discarded; this only calls the fragment's back-dismiss check after
        // logging.
        this.japanLoginFragment.shouldDismissOnBack();
    }
}
