/*
 * Key listener that returns true only for the back key's down event, leaving key-up and all other
 * keys unhandled.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.View;

/**
 * Swallows the back key.
 */
public class BackKeyCheckListener implements View.OnKeyListener {

    /**
     * The fragment argument is not kept, so the listener holds no state.
     */
    public BackKeyCheckListener(GuestTipsFragment f) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
