/*
 * Adds a global layout listener to the activity's decor view and, on each layout, compares the
 * root view's height with the bottom of the visible frame. A height is reported only when it
 * differs from the last one.
 */
package app.util

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Reports the soft keyboard's height (0 when hidden) whenever the activity's visible area changes.
 * The height is the part of the window below the visible area, in pixels; the listener stays
 * registered for the life of the activity's window.
 */
object KeyboardHeightObserver {

    /**
     * Each call adds a new listener that nothing removes; KeyboardListenerUtils offers a removable
     * form.
     */
    @JvmStatic
    fun observe(activity: Activity, onHeightChanged: (Int) -> Unit) {
        val decorView = activity.window.decorView
        // Starting at -1 makes the first layout always report, even a height of 0.
        var lastHeight = -1
        decorView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            decorView.getWindowVisibleDisplayFrame(visible)
            // A root of 2400 with a visible bottom of 1500 gives 900; negative results become 0.
            val height = (decorView.rootView.height - visible.bottom).coerceAtLeast(0)
            if (height != lastHeight) {
                lastHeight = height
                onHeightChanged(height)
            }
        })
    }
}
