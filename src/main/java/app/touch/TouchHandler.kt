/*
 * Contract for a component driven by a mode, start and stop calls and EventMessage processing. By
 * default state changes are ignored and touch events are not consumed.
 */
package app.touch

import android.view.MotionEvent
import app.eventbus.EventMessage
import org.json.JSONException

interface TouchHandler {
    fun setMode(mode: Int)
    fun onStateChanged(state: Int) {
        /* do nothing */
    }

    fun start()
    fun stop()

    @Throws(InterruptedException::class, JSONException::class)
    fun processEvent(eventMessage: EventMessage): Int
    fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    fun onDestroy()
}
