/*
 * Implements a draggable floating window. BaseFloatView hosts a child inflated from
 * layout_av_widow_float_view at a fixed 104 by 156 dp, anchored top-right with margins, and
 * forwards float clicks to the replaceable onClick lambda.
 */
package com.raltelio.room.av

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.raltelio.framework.widget.floatView.BaseFloatView
import com.raltelio.room.R
import app.ext.dpToPx as dpToPxInt
import app.ext.inflateView

class AvWidowFloatView  (context: Context) : BaseFloatView(context){

    /**
     * Defaults to doing nothing; assign it to react to taps on the window.
     */
    var onClick: (View) -> Unit = {
    }

    init {
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.RIGHT
            rightMargin = 16.dpToPxInt()
            leftMargin = 16.dpToPxInt()
            bottomMargin = 52.dpToPxInt()
            topMargin = 90.dpToPxInt()

            layoutParams = this
        }
        // The lambda reads onClick at click time, so reassigning it after construction still takes
        // effect.
        setOnFloatClickListener { onClick.invoke(it) }
    }
    override fun getChildView(): View {
        context.inflateView(R.layout.layout_av_widow_float_view).apply {
            layoutParams = FrameLayout.LayoutParams(104.dpToPxInt(), 156.dpToPxInt())
            // The stored size is kept equal to the child's layout size, both 104 by 156 dp.
            mViewWidth = 104.dpToPxInt()
            mViewHeight = 156.dpToPxInt()
            return this
        }
    }

    override fun getIsCanDrag(): Boolean = true

    override fun getAdsorbType(): Int = 1002

    private val childViews = mutableMapOf<Int, View>()

    /**
     * Caches only successful lookups; an id not found returns null uncached, so a later call
     * searches again.
     */
    fun Int.findCachedView(): View? {
        if (childViews[this] == null) {
            childViews[this] = findViewById<View>(this) ?: return null
        }
        return childViews[this]
    }

    /**
     * Lays the window out again after its texture or avatar changed, keeping it above the page.
     */
    fun refresh() {
        bringToFront()
        requestLayout()
        invalidate()
    }

}
