/*
 * Handles every touch itself: onInterceptTouchEvent always returns true, so children never receive
 * events. A press records the finger's raw screen position and the view's x and y. Movement beyond
 * the system touch slop becomes a drag only if getIsCanDrag, and the view is then placed at its
 * start position plus the finger's offset, kept inside the parent. Release after a drag animates
 * to an edge, and release without one counts as a tap.
 */
package com.raltelio.framework.widget.floatView

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A floating window holding the view [getChildView] gives. When [getIsCanDrag] it follows the
 * finger, and on release it snaps to the nearer edge of its parent: left or right for
 * [ADSORB_HORIZONTAL], else top or bottom. A tap without a drag calls the float
 * click listener.
 */
abstract class BaseFloatView(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * Any other adsorb type snaps vertically.
         */
        const val ADSORB_HORIZONTAL = 1002
    }

    protected var mViewWidth = 0
    protected var mViewHeight = 0

    private var onFloatClick: ((View) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    init {
        // This runs during construction, before a subclass's own properties are initialized, so
        // getChildView must not depend on them.
        addView(getChildView())
    }

    abstract fun getChildView(): View

    abstract fun getIsCanDrag(): Boolean

    abstract fun getAdsorbType(): Int

    fun setOnFloatClickListener(listener: (View) -> Unit) {
        onFloatClick = listener
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = x
                downY = y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                // For example, with a slop of 8 px, a 5 px move stays a tap and a 10 px move
                // starts a drag. The check repeats on each move while not dragging.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    // When dragging is not allowed, this stays false, so releasing even after a
                    // long move counts as a tap.
                    dragging = getIsCanDrag()
                }
                if (dragging) {
                    val parent = parent as? ViewGroup
                    // Using raw coordinates keeps the offset independent of the view moving under
                    // the finger. bound keeps x between 0 and parent width minus view width.
                    x = bound(downX + dx, (parent?.width ?: 0) - width)
                    y = bound(downY + dy, (parent?.height ?: 0) - height)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    adsorb()
                } else {
                    onFloatClick?.invoke(this)
                }
                dragging = false
            }
            // A cancelled gesture neither snaps nor clicks.
            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    /**
     * For example, with max 300, -20 becomes 0 and 350 becomes 300. A negative max, as for a view
     * larger than its parent, pins the value to 0.
     */
    private fun bound(value: Float, max: Int): Float = value.coerceIn(0f, Math.max(0, max).toFloat())

    private fun adsorb() {
        val parent = parent as? ViewGroup ?: return
        if (getAdsorbType() == ADSORB_HORIZONTAL) {
            val right = (parent.width - width).toFloat()
            // Compares the view's centre with the parent's centre. With a parent 1080 wide and a
            // view 100 wide, x=400 gives a centre of 450 < 540, so the view goes to 0; x=600 sends
            // it to 980.
            animate().x(if (x + width / 2f < parent.width / 2f) 0f else right).setDuration(200L).start()
        } else {
            val bottom = (parent.height - height).toFloat()
            animate().y(if (y + height / 2f < parent.height / 2f) 0f else bottom).setDuration(200L).start()
        }
    }
}
