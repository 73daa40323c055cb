/*
 * Kotlin extensions for Android views: larger touch areas, click throttling, visibility helpers,
 * inset lookups through viewTags, and a load-failed overlay. bigClickDelay and clickDelay share
 * AppConfig.count and AppConfig.lastTime, so their throttling state is global rather than per
 * view. showLoadFailed and hideLoadFailed find their overlay through the same "load_failed" tag.
 */
package com.raltelio.framework.utils.ext

import android.app.Activity
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.raltelio.framework.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.ext.AppConfig
import app.ext.ViewTagDelegate
import app.ext.dpToPxInt
import app.display.DisplayUtils
import kotlin.properties.ReadOnlyProperty

/**
 * 扩展点击区域，上下左右各扩大指定距离
 */
fun View.expandTouchArea(dp: Int = dpToPxInt(5)) {
    // The rect is taken once, after the first layout, so later layout changes are not reflected
    // in the enlarged area. The delegate is set on the parent view, since the enlarged rect is in
    // parent coordinates.
    val parentView = parent as? View ?: return
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.top -= dp
        rect.bottom += dp
        rect.left -= dp
        rect.right += dp
        // Setting touchDelegate replaces any delegate the parent already has, so only one child
        // per parent keeps an enlarged area.
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/**
 * 扩展控件的点击区域并设置点击间隔
 */
fun View.bigClickDelay(n: Int = dpToPxInt(5), clickAction: () -> Unit) {
    expandTouchArea(n)
    this.setOnClickListener {
        // The last clicked view is remembered by its hash code. A click on any other view runs at
        // once, while repeat clicks on the same view run only when more than AppConfig.delayMillis
        // has passed since the last accepted one.
        if (this.hashCode() != AppConfig.count) {
            AppConfig.count = this.hashCode()
            AppConfig.lastTime = System.currentTimeMillis()
            clickAction.invoke()
        } else {
            if (System.currentTimeMillis() - AppConfig.lastTime > AppConfig.delayMillis) {
                AppConfig.lastTime = System.currentTimeMillis()
                clickAction.invoke()
            }
        }
        // Tracking is reported for every click, including clicks dropped by the throttle.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

/**
 * 设置控件的点击监听
 */
fun View.setClickListener(listener: View.OnClickListener): View {
    this.setOnClickListener(listener)
    return this
}

/**
 * 设置控件的点击间隔
 */
fun View.clickDelay(clickAction: () -> Unit) = this.setOnClickListener {
    // Same shared-state throttle as bigClickDelay, but without enlarging the touch area.
    if (this.hashCode() != AppConfig.count) {
        AppConfig.count = this.hashCode()
        AppConfig.lastTime = System.currentTimeMillis()
        clickAction.invoke()
    } else {
        if (System.currentTimeMillis() - AppConfig.lastTime > AppConfig.delayMillis) {
            AppConfig.lastTime = System.currentTimeMillis()
            clickAction.invoke()
        }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * 将视图从父视图窗体中移除
 */
fun View.removeFromParent() {
    // Does nothing when the view has no parent or the parent is not a ViewGroup; detach below
    // behaves the same way.
    val parent = this.parent
    if (parent is ViewGroup) {
        parent.removeView(this)
    }
}

fun Activity.getContentLayout(): FrameLayout? {
    // Yields null when the window or decor view is missing, or when the content view is not a
    // FrameLayout.
    return try {
        val childAt = this.window?.decorView?.findViewById<FrameLayout>(android.R.id.content)
        childAt as? FrameLayout
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}


/**
 * 遍历所有子View
 */
fun <T> ViewGroup.forEachChild(call: (T) -> Unit) {
    val childCount = this.childCount
    for (i in 0 until childCount) {
        // The cast is unchecked, so every child is handed to call whatever its real type is.
        @Suppress("UNCHECKED_CAST")
        call.invoke(this.getChildAt(i) as T)
    }
}

fun View.setGone() {
    this.visibility = View.GONE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

/**
 * A null view, or an INVISIBLE or GONE one, counts as not visible; the parents' visibility is not
 * considered.
 */
val View?.isVisible: Boolean
    get() = this?.visibility == View.VISIBLE

fun View.detach() {
    (this.parent as? ViewGroup)?.removeView(this)
}

/**
 * 设置下边距为安全值
 */
fun View?.setPaddingWithSafeBottom(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
) {
    // Bottom padding always comes from DisplayUtils.lastBottom; on a null view nothing happens.
    this?.setPadding(left, top, right, DisplayUtils.lastBottom)
}

fun TextView.setGenderIcon(integer: Int?) {
    val drawable =
        if (integer == null || integer != 1) {
            ContextCompat.getDrawable(context, R.drawable.icon_gender_female)
        } else {
            ContextCompat.getDrawable(context, R.drawable.icon_gender_male)
        }
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

/**
 * Called with no argument, this hides the view as GONE.
 */
fun View.setVisibleOrGone(visibleOrGone: Boolean = false) {
    this.visibility = if (visibleOrGone) View.VISIBLE else View.GONE
}

/**
 * Called with no argument, this shows the view.
 */
fun View.setVisibleOrInvisible(visibleOrInvisible: Boolean = true) {
    this.visibility = if (visibleOrInvisible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

fun <T> viewTags(
    id: Int,
    block: View.() -> T,
): ReadOnlyProperty<View, T> {
    // The id and block are passed to ViewTagDelegate; the two properties below each pass their own
    // tag id.
    return ViewTagDelegate(id, block)
}

/**
 * 视图对应的 WindowInsetsControllerCompat
 */
val View.windowInsetsControllerCompat: WindowInsetsControllerCompat? by viewTags(
    R.id.tag_window_insets_controller,
) {
    ViewCompat.getWindowInsetsController(this)
}

/**
 * 视图的根 WindowInsetsCompat
 */
val View.rootWindowInsetsCompat: WindowInsetsCompat? by viewTags(
    R.id.tag_root_window_insets,
) {
    ViewCompat.getRootWindowInsets(this)
}

/**
 * Shows a "加载失败" notice over this container's content; the notice is added once and kept.
 */
fun ViewGroup.showLoadFailed() {
    // findViewWithTag also checks this group itself. When nothing matches, a full-size centred
    // TextView is made and added as the last child, so it draws over the earlier children.
    val failedView = findViewWithTag<View>("load_failed") ?: TextView(context).apply {
        tag = "load_failed"
        text = "加载失败"
        gravity = android.view.Gravity.CENTER
    }.also { addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }
    failedView.visibility = View.VISIBLE
}

fun ViewGroup.hideLoadFailed() {
    // The overlay is hidden as GONE rather than removed, so the next showLoadFailed reuses it;
    // nothing happens if it was never shown.
    findViewWithTag<View>("load_failed")?.visibility = View.GONE
}
