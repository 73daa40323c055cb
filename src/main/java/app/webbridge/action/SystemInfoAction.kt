/*
 * Replies to "system.getInfo" with a fixed set of platform details plus the device ID from
 * DebugConfig, always with status 0.
 */
package app.webbridge.action

import app.webview.bridge.JsAction
import com.raltelio.framework.utils.webview.data.CallData
import app.config.DebugConfig

//系统信息
internal class SystemInfoAction : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        callData.status = 0

        // A linked map keeps these keys in insertion order.
        val data = linkedMapOf<String, Any?>()
        data["platform"] = "android"
        // The version is a fixed literal and is not read from the installed package.
        data["version"] = "1.0.3"
        data["deviceId"] = DebugConfig.getDeviceId()
        data["distribution"] = "party"

        (callData as CallData<Any?>).data = data
        return callData
    }

    override fun getName(): String {
        return "system.getInfo"
    }
}
