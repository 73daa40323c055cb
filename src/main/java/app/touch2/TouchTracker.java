/*
 * Keeps one shared TouchTracker, created lazily under a class lock, that turns a stream of
 * MotionEvents into a TouchRecord for the primary pointer. A down starts a new record, an up
 * completes it only for the same pointer id, and a cancel discards it; other actions are ignored.
 */
package app.touch2;

import android.view.MotionEvent;

public class TouchTracker {

    public TouchRecord current;

    public static TouchTracker getInstance() {
        synchronized (TouchTracker.class) {
            if (instance == null) {
                instance = new TouchTracker();
            }
            return instance;
        }
    }

    public TouchRecord getCurrent() {
        return current;
    }

    public void onTouchEvent(MotionEvent event) {
        int idx = event.getActionIndex();

        int pointId = event.getPointerId(idx);

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                current = new TouchRecord();
                current.onDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                // After an up, current stays readable through getCurrent until the next down
                // replaces it.
                if (current != null && current.pointerId == pointId) {
                    current.onUp(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (current != null && current.pointerId == pointId) {
                    current = null;
                }
                break;
        }
    }

    public static TouchTracker instance;
}
