/*
 * Keeps one global layout listener per activity in a weak map so that it can be removed later.
 * Adding again for the same activity replaces the earlier listener. The height is the root view's
 * height minus the bottom of the visible frame, reported only when it changes.
 */
package app.util

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import java.util.WeakHashMap

/**
 * Tells an activity the soft keyboard's height (0 when hidden) whenever its visible area changes,
 * until [removeListener]; one listener per activity.
 */
object KeyboardListenerUtils {
    /**
     * Weak keys let a finished activity be collected; the map does not keep it alive.
     */
    private val listeners = WeakHashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener>()

    @JvmStatic
    fun addListener(activity: Activity, onHeightChanged: (Int) -> Unit) {
        // Removing first keeps a second add from leaving the earlier listener attached.
        removeListener(activity)
        val decorView = activity.window.decorView
        // Each listener keeps its own last height, and -1 makes the first layout report.
        var lastHeight = -1
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            decorView.getWindowVisibleDisplayFrame(visible)
            val height = (decorView.rootView.height - visible.bottom).coerceAtLeast(0)
            if (height != lastHeight) {
                lastHeight = height
                onHeightChanged(height)
            }
        }
        listeners[activity] = listener
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    @JvmStatic
    fun removeListener(activity: Activity) {
        // Does nothing when no listener was added for the activity.
        listeners.remove(activity)?.let {
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }
}
