/*
 * Handles the "system.clipboard.setText" bridge call by copying the "content" string from the
 * call's JSON data onto the top activity's clipboard, then returning the call unchanged.
 */
package app.webbridge.action

import android.app.Activity
import android.content.ClipboardManager
import app.webview.bridge.JsAction
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.webview.data.CallData
import org.json.JSONObject

//用于设置剪贴板的文本内容
internal class ClipboardSetTextAction : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        // The data is re-parsed from its string form, so text that is not a JSON object makes this
        // constructor throw out of handle.
        val jsonData = JSONObject(callData.data.toString())
        val copyText = jsonData.optString("content")

        (ActivityHolder.getTopActivity()?.getSystemService(Activity.CLIPBOARD_SERVICE) as? ClipboardManager)?.apply {
            // This is skipped silently when no activity is on top.
            text = copyText
        }

        return callData
    }

    override fun getName(): String {
        return "system.clipboard.setText"
    }
}
