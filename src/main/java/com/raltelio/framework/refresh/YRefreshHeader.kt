/*
 * Pull-down refresh header that plays a frame animation. The animation starts when the user pulls
 * down and stops when the pull is canceled. When the refresh finishes, it is stopped if it is
 * still running. The other header callbacks do nothing.
 */
package com.raltelio.framework.refresh

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.raltelio.framework.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import kotlinx.android.synthetic.main.layout_refresh_header.view.*

class YRefreshHeader : LinearLayout, RefreshHeader {

    private val loadingAnimation: AnimationDrawable

    constructor(context: Context, attr: AttributeSet? = null) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this, true)
        // The background must be an animation-list, since it is cast to AnimationDrawable;
        // one-shot makes it play through once and halt on its last frame instead of looping.
        imageViewLoading.setBackgroundResource(R.drawable.refresh_header_loading)
        loadingAnimation = imageViewLoading.background as AnimationDrawable
        loadingAnimation.isOneShot = true
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    // Returning false declines automatic opening, and horizontal drag is reported as unsupported
    // below.
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (loadingAnimation.isRunning) {
            loadingAnimation.stop()
        }
        // The returned 0 tells the layout the finish needs no extra display time before the header
        // closes.
        return 0
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Other states, including Refreshing, leave the animation as it is.
        when (newState) {
            RefreshState.PullDownToRefresh -> loadingAnimation.start()
            RefreshState.PullDownCanceled -> loadingAnimation.stop()
            else -> {
            }
        }
    }
}
