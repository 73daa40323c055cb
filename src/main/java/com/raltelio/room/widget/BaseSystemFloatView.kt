/*
 * Wraps a subclass's child view in a frame that is added directly to the WindowManager as an
 * overlay window and placed from the frame's own FrameLayout params. The frame takes every touch:
 * a press that stays within the touch slop calls the click listener, while a drag moves the window
 * by changing windowParams and calling updateViewLayout, and adsorbToEdge snaps x on release.
 * Dragging needs both setTouchMove(true) and getIsCanDrag(); snapping also needs a nonzero
 * getAdsorbType.
 */
package com.raltelio.room.widget

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * A view floating over every app page in a system window. The child view comes from
 * [getChildView]; the frame's own FrameLayout params (gravity and margins) give its first place.
 * When touch move is on and [getIsCanDrag] allows it, the view is dragged with the finger and on
 * release sticks to the nearer side edge; a touch that does not move is a click.
 */
abstract class BaseSystemFloatView(context: Context) : FrameLayout(context) {

    val windowManager: WindowManager =
        context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * When above 0, mViewWidth replaces the measured width in the edge snap.
     */
    var mViewWidth = 0
    var mViewHeight = 0

    private var touchMove = false
    private var floatClickListener: (() -> Unit)? = null
    /**
     * One params object is reused for adding, dragging and snapping, so x and y always hold the
     * window's current position.
     */
    private val windowParams = WindowManager.LayoutParams()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0
    private var downY = 0
    private var moved = false

    init {
        // getChildView runs from this constructor, before a subclass's own properties are
        // initialized, so it must not depend on them.
        addView(getChildView())
    }

    abstract fun getChildView(): View

    /**
     * How the view sticks to an edge after a drag.
     */
    open fun getAdsorbType(): Int = 0

    open fun getIsCanDrag(): Boolean = false

    fun setTouchMove(touchMove: Boolean) {
        this.touchMove = touchMove
    }

    fun setOnFloatClickListener(listener: () -> Unit) {
        floatClickListener = listener
    }

    fun isAddedToWindow(): Boolean = isAttachedToWindow || parent != null

    open fun addToWindow() {
        if (isAddedToWindow()) return
        // The params are read before the view is added, so the caller sets
        // FrameLayout.LayoutParams on the view first; otherwise the defaults below apply.
        val frameParams = layoutParams as? LayoutParams
        windowParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        windowParams.format = PixelFormat.RGBA_8888
        // Not focusable, so keys and input focus stay with the app underneath; no limits lets the
        // window go past the screen edges.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // A gravity of -1 means none was set on the params, and top-start is used instead.
        windowParams.gravity = frameParams?.gravity?.takeIf { it != -1 } ?: (Gravity.TOP or Gravity.START)
        // x takes the larger side margin; for example, leftMargin 0 and rightMargin 24 with END
        // gravity put the view 24 px from the right edge.
        windowParams.x = frameParams?.let { maxOf(it.leftMargin, it.rightMargin) } ?: 0
        // y takes the bottom margin for bottom gravity, else the top margin.
        windowParams.y = frameParams?.let {
            if (windowParams.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) it.bottomMargin else it.topMargin
        } ?: 0
        windowManager.addView(this, windowParams)
    }

    open fun removeFromWindow() {
        if (isAddedToWindow()) {
            windowManager.removeView(this)
        }
    }

    /**
     * Intercepting every event keeps touches from the child, so clicks arrive only through
     * floatClickListener.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                // The window's position at touch down is the base that every move offset is added
                // to.
                downX = windowParams.x
                downY = windowParams.y
                moved = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                // Once past the slop, moved stays true until the next down, so a drag that returns
                // to its start still does not count as a click.
                if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    moved = true
                }
                if (moved && touchMove && getIsCanDrag() && isAddedToWindow()) {
                    // Gravity END/BOTTOM count x/y from the right/bottom edge.
                    val horizontal = windowParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK
                    val vertical = windowParams.gravity and Gravity.VERTICAL_GRAVITY_MASK
                    // Example: gravity END, downX 24 and the finger 50 px to the left (dx -50)
                    // give x 74, so the view moves left.
                    windowParams.x = downX + (if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) -dx else dx).toInt()
                    windowParams.y = downY + (if (vertical == Gravity.BOTTOM) -dy else dy).toInt()
                    windowManager.updateViewLayout(this, windowParams)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (!moved) {
                    floatClickListener?.invoke()
                } else if (touchMove && getIsCanDrag() && isAddedToWindow()) {
                    adsorbToEdge()
                }
            }
        }
        // Every event is consumed.
        return true
    }

    private fun adsorbToEdge() {
        // Any type other than 0 snaps in the same way here.
        if (getAdsorbType() == 0) return
        // Example with screenWidth 1080, width 200 and margin 20: x 500 gives 600 > 540, so x
        // becomes 860; x 300 gives 400, so x becomes 20.
        val screenWidth = resources.displayMetrics.widthPixels
        val width = if (mViewWidth > 0) mViewWidth else width
        // The right margin is the gap kept on both sides.
        val margin = (layoutParams as? LayoutParams)?.rightMargin ?: 0
        // x counts from the side given by the gravity: past the middle the view goes to the far side.
        windowParams.x = if (windowParams.x + width / 2 > screenWidth / 2) screenWidth - width - margin else margin
        windowManager.updateViewLayout(this, windowParams)
    }
}
