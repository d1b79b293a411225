/*
 * Reads the display cutout from the root view's window insets on API 28 and later and stores a
 * cutout rectangle in the owner's safeArea. With no cutout or no bounding rects, safeArea keeps
 * its prior value; with several rects, the last one listed stays.
 */
package com.torrora.android.sdk.view.gesture;

import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;

public class CutoutUpdater implements Runnable {
    public final View rootView;
    public final FloatManager owner;
    public CutoutUpdater(FloatManager o, View root) {
        owner = o;
        rootView = root;
    }
    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = rootView.getRootWindowInsets();
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout == null) {
                return;
            }
            List<Rect> cutoutRects = cutout.getBoundingRects();
            if (cutoutRects.size() == 0) {
                return;
            }

            for (Rect rect : cutoutRects) {
                owner.safeArea = rect;
            }
        }
    }
}
