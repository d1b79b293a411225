/*
 * Routes the back key's down event on the Tomato login view to the fragment's onBackPressed. The
 * event is consumed whatever that returns; key-up events and other keys return false.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.View;

public class TomatoBackKeyListener implements View.OnKeyListener {

    public final TomatoLoginFragment fragment;

    public TomatoBackKeyListener(TomatoLoginFragment fm) {
        fragment = fm;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.onBackPressed();
            return true;
        }
        return false;
    }
}
