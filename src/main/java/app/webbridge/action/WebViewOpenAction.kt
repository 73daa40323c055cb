/*
 * Handles "system.webView.open" by parsing the data as WebViewInfo and branching on its type.
 * "popupWindow" shows the URL as a dialog over the top activity, full screen width and a fraction
 * of the screen height. "newWindow" starts a web view activity that uses the page title. Other
 * types, or a popup without a URL, get status 2.
 */
package app.webbridge.action

import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.data.WebViewInfo
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.framework.utils.webview.data.CallData
import app.display.DisplayUtils
import app.webview.bridge.JsAction
import app.json.JsonParser
import org.json.JSONObject

internal class WebViewOpenAction : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        val jsString = callData.data.toString()
        // If parsing fails, nothing opens and the status is left as it arrived.
        JsonParser.fromJson(jsString, WebViewInfo::class.java)?.let { data ->
            when (data.getType()) {
                "popupWindow" -> {
                    // The popup branch reads url and height straight from the raw JSON rather than
                    // from the parsed object.
                    JSONObject(jsString).let { js ->
                        var url = js.optString("url")
                        if (url.isNullOrEmpty()) {
                            callData.status = 2
                        } else {
                            val width = DisplayUtils.screenWidth
                            var height =
                                (js.optDouble("height") * DisplayUtils.screenHeight).toInt()
                            // Zero or negative results become -1 before they are passed as
                            // windowHeight.
                            height = if (height <= 0) {
                                -1
                            } else {
                                height
                            }

                            // The top activity must exist; otherwise !! throws a
                            // NullPointerException that handle does not catch.
                            WebViewBuilder().apply {
                                dimAmoun = 0f
                                windowWidth = width
                                windowHeight = height
                                loadUrl = url
                            }.showAsDialog(ActivityHolder.getTopActivity()!!)

                        }
                    }
                }

                "newWindow" -> {
                    WebViewBuilder().apply {
                        useH5Title = true
                        // A null URL becomes an empty string.
                        loadUrl = data.getUrl() ?: ""
                        showActionBar = data.getShowActionBar()
                    }.startWebViewActivity()
                }

                else -> {
                    callData.status = 2
                }
            }
        }

        return callData
    }

    override fun getName(): String {
        return "system.webView.open"
    }
}
