package com.torrora.android.sdk.login;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * A {@link ViewTreeObserver.OnGlobalLayoutListener} that moves focus to the
 * form's focus target when the visible window height grows by more than
 * 150 px.
 */
public class KeyboardScrollListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The height of context window the last time onGlobalLayout() was called.
     */
    public int lastHeight;
    public final LoginForm holder;
    /**
     * The rectangle to hold the visible area.
     */
    public final Rect visibleFrame;

    /**
     * The holder's decorView and focusTarget must be non-null by the time the first layout pass
     * runs.
     */
    public KeyboardScrollListener(LoginForm holder) {
        this.holder = holder;
        this.visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        holder.decorView
                .getWindowVisibleDisplayFrame(visibleFrame);
        final int height = visibleFrame.height();
        // lastHeight starts at 0, so the first call only stores the height.
        if (lastHeight != 0) {
            // Focus moves only when the height grows by more than 150 px, e.g. 900 to 1051 moves
            // it, 900 to 1050 does not.
            final int diff = lastHeight + 150;
            if (diff <= height) {
                if (diff < height) {
                    holder.focusTarget.setFocusable(true);
                    holder.focusTarget.setFocusableInTouchMode(true);
                    holder.focusTarget.requestFocus();
                    holder.focusTarget.requestFocusFromTouch();
                }
            }
        }
        lastHeight = height;
    }
}
