/*
 * Records where a single touch went down and lifted, and flags whether it counts as a tap. onDown
 * must run before onUp, since onUp compares against the stored start point.
 */
package app.touch2;

import android.view.MotionEvent;

import config.TouchConfig;

public class TouchRecord {
    public int pointerId;
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public boolean isTap;

    public void onDown(MotionEvent event) {
        int idx = event.getActionIndex();
        this.pointerId = event.getPointerId(idx);
        long time = event.getDownTime();
        this.downX = event.getX(idx);
        this.downY = event.getY(idx);
    }

    public void onUp(MotionEvent event) {
        long time = event.getEventTime();
        int idx = event.getActionIndex();

        this.upX = event.getX(idx);
        this.upY = event.getY(idx);
        // The test is strict on both axes: with a slop of 10, a move of 9 px is a tap and a move
        // of 10 px is not.
        this.isTap = Math.abs(downX - upX) < TouchConfig.tapSlop && Math.abs(downY - upY) < TouchConfig.tapSlop;
    }
}
