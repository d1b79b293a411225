/*
 * Holds a point position and an offset. The two-argument constructors leave both offsets at 0; the
 * six-argument one sets offsetX from its fourth argument and offsetY from its sixth.
 */
package com.torrora.android.sdk.view.gesture;

public class PointData{
    public float x;
    public float y;
    public float offsetX;
    public float offsetY;

    public PointData(float x, float y){
        this.x = x;
        this.y = y;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public PointData(int x_, int y_) {
        x = x_;
        y = y_;
    }

    public PointData(int x_, int y_, float ox, float os, float idx, float ody) {
        x = x_;
        y = y_;
        offsetX = os;
        offsetY = ody;
    }
}
