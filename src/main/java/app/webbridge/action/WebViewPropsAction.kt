/*
 * Handles "system.webView.setProps" by posting the non-empty "layer" value onto the
 * "ADJUST_HIBRID_WINDOW_LEVEL" event bus channel.
 */
package app.webbridge.action

import app.webview.bridge.JsAction
import com.raltelio.framework.utils.webview.data.CallData
import com.jeremyliao.liveeventbus.LiveEventBus
import app.log.Logger
import org.json.JSONObject

//设置H5窗口层级
internal class WebViewPropsAction : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        Logger.log("MobileHybridManager", "WebViewLevelAction----data:${callData.data}")
        // Status 0 is set before parsing, but invalid JSON still throws out of handle.
        callData.status = 0
        val data = JSONObject(callData.data.toString())
        val layer = JSONObject(data.toString()).optString("layer")
        // An empty or missing layer posts nothing.
        if (layer.length > 0) {
            LiveEventBus.get<Any>("ADJUST_HIBRID_WINDOW_LEVEL").post(
                layer
            )
        }
        return callData
    }


    override fun getName(): String {
        return "system.webView.setProps"
    }
}
