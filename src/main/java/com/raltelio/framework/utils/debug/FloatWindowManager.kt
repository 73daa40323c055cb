/*
 * Adds a small debug label to an activity's decor view, at the margins stored in DevicesCache, and
 * opens a list dialog of debug tools when it is tapped. The label is found again by its tag, so
 * each activity gets at most one. DevicesCache.showFloatingWindow is set whenever a label is
 * added.
 */
package com.raltelio.framework.utils.debug

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.cache.DebugTools
import app.ext.navigateTo
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.network.okhttp.ui.OkHttpStatisticsActivity
import com.welnotix.xlogs.sdk.elk.ui.UserControlActivity
import com.welnotix.xlogs.sdk.utils.LogFindActivity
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
        // The tag lookup makes show idempotent per activity: repeated calls add nothing and leave
        // the flag untouched.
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
            // These padding values are raw pixels, not dp.
            setPadding(12, 8, 12, 8)
            setOnClickListener { showTools(activity) }
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // The stored values are used as pixel margins from the decor view's top-left corner.
            leftMargin = DevicesCache.floatX
            topMargin = DevicesCache.floatY
        }
        decor.addView(floatView, params)
        DevicesCache.showFloatingWindow = true
    }

    private fun showTools(activity: Activity) {
        // The order of these labels must match the indices in the when below; reordering one list
        // means reordering the other.
        val items = mutableListOf<String?>("文件浏览", "网络请求", "日志查找", "用户控制", "清除缓存", "房间测试")
        ListDialog(activity).setTitleText("调试工具").setItems(items) { dialog, which ->
            when (which) {
                0 -> "/framework/FileExplorerActivity".navigateTo()
                1 -> activity.startActivity(Intent(activity, OkHttpStatisticsActivity::class.java))
                2 -> activity.startActivity(Intent(activity, LogFindActivity::class.java))
                3 -> activity.startActivity(Intent(activity, UserControlActivity::class.java))
                4 -> DebugTools.clearAllCaches()
                5 -> "/login/LoginTestActivity".navigateTo()
            }
            // The dialog is dismissed after any choice, including an index that has no branch.
            dialog.dismiss()
        }.show()
    }
}
