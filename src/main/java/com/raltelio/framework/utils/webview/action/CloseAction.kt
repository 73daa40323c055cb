/*
 * Handles the "system.webView.close" bridge call. It reads a JSON "type" from the call data and
 * either asks ActivityHolder to exit the app or closes the window stored by setWindow. setWindow
 * must run before handle, or a normal close replies with code 1.
 */
package com.raltelio.framework.utils.webview.action

import android.app.Activity
import androidx.fragment.app.DialogFragment
import app.webview.bridge.JsAction
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.webview.data.CallData
import org.json.JSONObject

class CloseAction : JsAction {
    /**
     * Only a DialogFragment or an Activity is acted on; closeWindow ignores any other value.
     */
    private var window: Any? = null

    override fun getName(): String =
        "system.webView.close"

    fun setWindow(window: Any) {
        this.window = window
    }

    override fun handle(callData: CallData<*>): CallData<*> {
        val req = JSONObject(callData.data.toString())
        val exitType = req.optString("type")
        if (exitType == "exit_app") {
            // 退出整个App
            runAsync {
                ActivityHolder.exitApp()
            }
            // The exit path returns the call data untouched, so its code and data stay as the
            // caller set them.
            return callData
        }
        // 正常关闭当前窗口
        if (window == null) {
            // 没有可关闭的窗口
            callData.code = 1
        } else {
            closeWindow()
            callData.code = 0
        }
        (callData as CallData<Any?>).data = ""
        return callData
    }

    fun closeWindow() {
        when (window) {
            is DialogFragment -> (window as DialogFragment).dismissAllowingStateLoss()
            is Activity -> (window as Activity).finish()
        }
    }
}
