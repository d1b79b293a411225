/*
 * Each orientation callback copies the current display rotation into owner.rotation, and only a
 * change from the last seen value reposts owner.stateTask to run at once.
 */
package com.torrora.android.sdk.view.gesture;

import android.content.Context;
import android.view.OrientationEventListener;

public class RotationListener extends OrientationEventListener {
    /**
     * Starts at 0, the value of Surface.ROTATION_0, so a first callback in natural orientation
     * posts nothing.
     */
    public int lastRotation = 0;
    public final FloatManager owner;
    public RotationListener(FloatManager o, Context context) {
        super(context);
        owner = o;
    }
    @Override
    public void onOrientationChanged(int angle) {
        int nowrotation = owner.windowManager.getDefaultDisplay().getRotation();
        owner.rotation = nowrotation;
        if (lastRotation != owner.rotation) {
            if (owner.handler != null) {
                // Removing before posting leaves at most one pending copy of stateTask from this
                // listener.
                owner.handler.removeCallbacks(owner.stateTask);
                owner.handler.postDelayed(owner.stateTask, 0);
            }
            lastRotation = owner.rotation;
        }
    }
}
