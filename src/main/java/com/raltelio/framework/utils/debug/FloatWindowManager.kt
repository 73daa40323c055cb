package com.raltelio.framework.utils.debug

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.cache.DebugTools
import com.raltelio.framework.utils.cache.DevicesCache
import ui.dialog.ListDialog

/**
 * The debug float window: a small view over the activity, at the position kept in DevicesCache,
 * that opens the list of debug tools.
 */
object FloatWindowManager {
    private const val TAG = "FloatWindowManager"

    fun show(activity: Activity?) {
        activity ?: return
        val decor = activity.window?.decorView as? ViewGroup ?: return
        if (decor.findViewWithTag<TextView>(TAG) != null) {
            return
        }
        val floatView = TextView(activity).apply {
            tag = TAG
            text = "DEBUG"
            textSize = 10f
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#99000000"))
            gravity = Gravity.CENTER
            setPadding(12, 8, 12, 8)
            setOnClickListener { showTools(activity) }
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = DevicesCache.floatX
            topMargin = DevicesCache.floatY
        }
        decor.addView(floatView, params)
        DevicesCache.showFloatingWindow = true
    }

    private fun showTools(activity: Activity) {
        val items = mutableListOf<String?>("清除缓存", "关闭悬浮窗")
        ListDialog(activity).setTitleText("调试工具").setItems(items) { dialog, which ->
            when (which) {
                0 -> DebugTools.clearAllCaches()
                1 -> hide(activity)
            }
            dialog.dismiss()
        }.show()
    }

    fun hide(activity: Activity) {
        val decor = activity.window?.decorView as? ViewGroup ?: return
        decor.findViewWithTag<TextView>(TAG)?.let { decor.removeView(it) }
        DevicesCache.showFloatingWindow = false
    }
}
