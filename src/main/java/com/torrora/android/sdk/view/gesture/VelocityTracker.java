/*
 * Estimates horizontal swipe speed from recent touches. addMovement keeps a sliding window of raw
 * screen positions with wall-clock times. computeVelocity turns each consecutive pair into pixels
 * per second, and stops on a direction flip or on a gap over 200 ms. getAverageSpeedX averages the
 * stored speeds, so computeVelocity must run after the last addMovement and before the average is
 * read.
 */
package com.torrora.android.sdk.view.gesture;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VelocityTracker {

    public class TouchSample {
        public float x, y;
        public long timeMillis;
        public TouchSample(float x_, float y_, long time) {
            x = x_;
            y = y_;
            timeMillis = time;
        }
    }

    public class VelocitySample {
        public float speedX, speedY;
        public VelocitySample(float x_, float y_) {
            speedX = x_;
            speedY = y_;
        }
    }

    /**
     * 0 before any pair is measured, 2 when speedX is positive, 1 when it is zero or negative.
     */
    public int direction = 0;
    public boolean valid = false;

    public int maxSamples = 5; // max collected samples

    // collected touch data
    public List<TouchSample> touchSamples = new LinkedList<>();

    public List<VelocitySample> velocitySamples = new ArrayList<VelocitySample>();

    /**
     * Clears only computed results; the touchSamples gathered by addMovement stay.
     */
    public final void reset() {
        velocitySamples.clear();
        valid = false;
        direction = 0;
    }

    /**
     * Returns 0 when there are no speeds or valid is false; otherwise it returns the mean, e.g.
     * 1000 and 2000 give 1500.
     */
    public float getAverageSpeedX() {
        if (velocitySamples == null || velocitySamples.size() == 0) {
            return 0;
        }
        
        float vX = 0;
        if (valid) {
            if (valid && velocitySamples != null) {
                for (VelocitySample t : velocitySamples) {
                    vX += t.speedX;
                }
            }
            vX = vX / (float)velocitySamples.size();
        }
        return vX;
    }

    public void addMovement(MotionEvent ev) {
        if (touchSamples != null) {
            // Drops the oldest sample once the window is full, so at most maxSamples remain; a
            // maxSamples of 0 or less keeps every sample.
            if (maxSamples > 0 && touchSamples.size() >= maxSamples) {
                touchSamples.remove(0);
            }

            // add current touch sample
            touchSamples.add(new TouchSample(ev.getRawX(), ev.getRawY(), System.currentTimeMillis()));
        }
    }

    public void computeVelocity() {

        long start = System.currentTimeMillis();

        Log.d("QGVelocityTracker","compute");

        if (touchSamples == null || velocitySamples == null) {
            return;
        }

        velocitySamples.clear();
        valid = false;
        direction = 0;

        // compare each sample with the previous one
        TouchSample preSample = null;
        for (TouchSample t : touchSamples) {
            if (preSample == null) {
                preSample = t;
                continue;
            }

            // Example: x 100 at 0 ms, then 130 at 16 ms, gives 30 / 16 * 1000 = 1875 px/s. A 0 ms
            // interval gives an infinite or NaN speed rather than an exception.
            long interval = t.timeMillis - preSample.timeMillis;
            float distanceX = t.x - preSample.x;
            float distanceY = t.y - preSample.y;

            float speedX = distanceX / (float) interval * 1000.0f;
            float speedY = distanceY / (float) interval * 1000.0f;

            Log.d("QGVelocityTracker","interval = " + interval + ", distanceX = " + distanceX + ", distanceY = " + distanceY + ", speedX = " + speedX + ", speedY = " + speedY);

            // The first pair fixes the direction; a later pair going the other way stops with
            // valid false and keeps the speeds stored so far.
            int d = speedX > 0 ? 2 : 1;
            if (direction == 0) {
                direction = d;
            } else if (d != direction) {
                valid = false;
                return;
            }

            if (interval > 200) {
                valid = false;
                return;
            }

            velocitySamples.add(new VelocitySample(speedX, speedY));
            preSample = t;
        }

        if (velocitySamples.size() == 0) {
            valid = false;
        }
        valid = true;

        return;

    }
}
