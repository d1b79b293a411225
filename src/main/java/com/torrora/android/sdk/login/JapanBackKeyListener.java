/*
 * Forwards a back-key press to the fragment's own onBackPressed and consumes it. Key-up events and
 * all other keys return false, so the view keeps its default handling.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.View;

public class JapanBackKeyListener implements View.OnKeyListener {

    public final JapanLoginFragment fragment;

    public JapanBackKeyListener(JapanLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        fragment.onBackPressed();
        return true;
    }

}
