/*
 * Wraps a window's existing callback so that window and touch events reach a shared event monitor,
 * but only while that monitor is enabled. Every touch event goes to the touch tracker. When a
 * finger lifts after a tap, the view under the original down position is found from the decor
 * view, and its key is reported as a tapped view. Attach and detach are reported only for
 * application-type windows.
 */
package app.input;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.callback.WindowCallbackDelegate;
import app.monitor.WindowEventMonitor;
import app.touch2.TouchTargetFinder;
import app.touch2.TouchTracker;
import app.touch2.ViewPathBuilder;

public class WindowCallbackWrapper extends WindowCallbackDelegate {

    public Window window;
    public WindowEventMonitor monitor;
    public WindowCallbackWrapper(Window window) {
        super(window.getCallback());
        this.window = window;
        this.monitor = WindowEventMonitor.getInstance();
    }

    @Override
    public boolean interceptSearchRequested() {
        if (monitor.isEnabled()) monitor.onWindowEvent(1);
        return false;
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent event) {
        if (monitor.isEnabled()) {
            var te=TouchTracker.getInstance();
            te.onTouchEvent(event);
            // The tracker sees every event first, so on ACTION_UP its current touch already holds
            // the whole gesture.
            if(event.getActionMasked()==MotionEvent.ACTION_UP) {
                var touch=TouchTracker.getInstance().getCurrent();
                if(touch != null && touch.isTap){
                    var pos= new int[]{(int) touch.downX,(int) touch.downY};
                    // touch.isTap is already true here, so the down position is always passed.
                    View t = TouchTargetFinder.findTouchTarget((ViewGroup) window.getDecorView(),touch.isTap ? pos : null);
                    if (t != null){
                        var finalTarget=t;
                        var lastKey=ViewPathBuilder.buildViewKey(window, finalTarget, touch);
                        if(lastKey != null) {
                            monitor.onViewTapped(lastKey);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (monitor.isEnabled() && window.getAttributes().type == WindowManager.LayoutParams.TYPE_APPLICATION)
            monitor.onWindowEvent(4);
    }

    @Override
    public void onDetachedFromWindow() {
        // As in attach, the base class runs before the monitor is notified.
        super.onDetachedFromWindow();
        if (monitor.isEnabled() && window.getAttributes().type == WindowManager.LayoutParams.TYPE_APPLICATION)
            monitor.onWindowEvent(5);
    }
}
