/*
 * Handles "system.webView.topBarV2". The raw JSON is broadcast on the "WEB_STATUE_BAR" event bus
 * channel. The same JSON is then parsed into a WebViewStatusBarV2Info, which gets the status bar
 * and bottom bar heights in dp and becomes the call's reply.
 */
package app.webbridge.action

import app.display.DisplayUtils
import app.webview.bridge.JsAction
import com.raltelio.framework.utils.webview.data.CallData
import com.raltelio.framework.utils.webview.data.WebViewStatusBarV2Info
import com.jeremyliao.liveeventbus.LiveEventBus
import app.json.JsonParser

//H5设置状态栏间距数据
internal class TopBarV2Action : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        // When the data does not serialize, nothing is posted and the call returns unchanged.
        JsonParser.toJson(callData.data)?.let {
            // The event is posted before parsing, so listeners receive it even if parsing fails.
            LiveEventBus.get<Any>("WEB_STATUE_BAR").post(it)
            val info: WebViewStatusBarV2Info? = JsonParser.fromJson(it, WebViewStatusBarV2Info::class.java)
            info?.setStatusBarHeight(DisplayUtils.pxToDp(DisplayUtils.statusBarHeight))

            info?.setBottomBarHeight(
                when (DisplayUtils.state) {
                    DisplayUtils.STATE_VIRTUAL_KEY -> {
                        if (info.navBarColor != null) DisplayUtils.pxToDp(DisplayUtils.lastBottom) else 0
                    }

                    else -> {
                        DisplayUtils.pxToDp(DisplayUtils.lastBottom)
                    }
                }
            )

            // A failed parse leaves the original data in place.
            info?.let {
                (callData as CallData<Any?>).data = it
            }
        }

        return callData
    }


    override fun getName(): String = "system.webView.topBarV2"
}
