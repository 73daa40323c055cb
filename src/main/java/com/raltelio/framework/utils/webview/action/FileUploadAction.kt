/*
 * Handles "system.file.upload" by reading type, name and maxSize from the JSON request and asking
 * FileUpLoader to select media. When the path callback fires, it posts a SimplePublishData named
 * "bridge.upload.result" on the "NATIVE_CALL_JS" LiveEventBus channel. handle returns the call
 * data unchanged at once, so the result reaches JavaScript only through that later event.
 */
package com.raltelio.framework.utils.webview.action

import app.webview.bridge.JsAction
import com.raltelio.framework.utils.file.FileUpLoader
import com.raltelio.framework.utils.webview.data.CallData
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.Serializable
import org.json.JSONObject

class FileUploadAction : JsAction {

    override fun getName(): String =
        "system.file.upload"

    override fun handle(callData: CallData<*>): CallData<*> {
        val req = JSONObject(callData.data.toString())
        val p = JSONObject(req.toString())
        val type = p.optString("type")
        val name = p.optString("name")
        // optInt reads a missing maxSize as 0. Type "image" maps to 1, and every other value,
        // including a missing type, maps to 2.
        val maxSize = p.optInt("maxSize")
        // 图片为1，其余类型为2
        val t = if (type == "image") 1 else 2
        FileUpLoader.selectMedia(t, maxSize) { path ->
            postResult(name, path)
        }
        return callData
    }

    private fun postResult(name: String, url: String) {
        val result = uploadResult(name, url)
        val data = SimplePublishData("bridge.upload.result", result)
        LiveEventBus.get<Any>("NATIVE_CALL_JS").post(data)
    }

    class uploadResult(
        private var name: String,
        private var url: String,
    ) : Serializable
}
