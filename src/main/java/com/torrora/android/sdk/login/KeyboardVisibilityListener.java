/*
 * Measures the visible window height on every global layout of the decor view and moves focus to
 * the submit button when that height jumps upward past the threshold. The same Rect is reused
 * across callbacks.
 */
package com.torrora.android.sdk.login;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LoginFormHolder loginFormHolder;

    public final Rect visibleFrame = new Rect();
    /**
     * Zero until the first layout, so the first callback only records a height. Example: 1000 then
     * 1200 gives 1150 < 1200, so focus moves; 1000 then 1100 does not.
     */
    public int lastHeight = 0;

    public KeyboardVisibilityListener(LoginFormHolder loginFormHolder) {
        this.loginFormHolder = loginFormHolder;
    }

    @Override
    public void onGlobalLayout() {

        int currentHeight;

        this.loginFormHolder.decorView.getWindowVisibleDisplayFrame(this.visibleFrame);
        currentHeight = this.visibleFrame.height();

        // The visible area grew by more than 150px: the keyboard was hidden, so move focus to the submit button.
        if ((this.lastHeight != 0) && (this.lastHeight <= currentHeight + 150) && (this.lastHeight + 150 < currentHeight)) {

            this.loginFormHolder.submitButton.setFocusable(true);
            this.loginFormHolder.submitButton.setFocusableInTouchMode(true);
            this.loginFormHolder.submitButton.requestFocus();
            this.loginFormHolder.submitButton.requestFocusFromTouch();
        }

        lastHeight = currentHeight;
    }
}
