/*
 * Answers the "system.clipboard.getText" bridge call. It replaces the call's data with a JSON
 * object whose "content" field holds the current clipboard text of the top activity.
 */
package app.webbridge.action

import android.app.Activity
import android.content.ClipboardManager
import app.webview.bridge.JsAction
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.webview.data.CallData
import app.json.JsonParser
import org.json.JSONObject

//获取剪切板文字内容
internal class ClipboardGetTextAction : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        // The reply is built only when the incoming data serializes to JSON; otherwise the call
        // comes back unchanged.
        if (JsonParser.toJson(callData.data) != null) {
            val data = JSONObject()
            (ActivityHolder.getTopActivity()?.getSystemService(Activity.CLIPBOARD_SERVICE) as? ClipboardManager)?.apply {
                // This is skipped when there is no top activity or no clipboard service, leaving
                // an empty object as the reply.
                data.put("content", text)
            }

            (callData as CallData<Any?>).data = data
        }
        return callData
    }

    override fun getName(): String {
        return "system.clipboard.getText"
    }
}
