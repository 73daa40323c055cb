/*
 * A WebView subclass that forwards events from the NATIVE_CALL_JS LiveEventBus channel into the
 * page as JavaScript calls. While attached to a window, it observes the channel. A
 * SimplePublishData event is wrapped in PublishAction and serialized, and a String is used as is.
 * Each one goes through sendMessage, which gives it the next callID, wraps it in JsMessage and
 * evaluates window._handleMessageFromNative on the main thread.
 */
package com.raltelio.framework.utils.webview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.lifecycle.Observer
import com.raltelio.framework.utils.webview.action.PublishAction
import com.raltelio.framework.utils.webview.action.SimplePublishData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.sdk.WebView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.json.JsonParser
import app.log.Logger
import app.webview.bridge.X5WebViewUtils

class DX5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    /**
     * Incremented under sendMessage's instance lock, so messages from this view get distinct
     * callbackIds starting at 0.
     */
    var callID: Int = 0
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Events that are neither SimplePublishData nor String are ignored.
     */
    val observer: (Any) -> Unit = { data ->
        if (data is SimplePublishData) {
            onPublishData(data)
        } else if (data is String) {
            onPublishString(data)
        }
    }

    // Same instance for observing and removing
    private val eventObserver = Observer<Any> { observer(it) }

    override fun destroy() {
        super.destroy()
        stopLoading()
        clearAnimation()
        clearHistory()
        // Drops evaluations still queued from background threads so none run after destroy.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun loadUrl(url: String) {
        super.loadUrl(url)
        Logger.debug(X5WebViewUtils.getTag(), "loadUrl: $url ")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever has no lifecycle owner, so events keep arriving until
        // onDetachedFromWindow removes the observer.
        LiveEventBus.get<Any>("NATIVE_CALL_JS").observeForever(eventObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveEventBus.get<Any>("NATIVE_CALL_JS").removeObserver(eventObserver)
    }

    /**
     * A null key throws at the !! operator.
     */
    @Synchronized
    fun sendMessage(key: String?, vararg data: Any?) {
        postMessage(JsMessage(key!!, callID++, data))
    }

    private fun postMessage(message: JsMessage) {
        // Calls on the main thread evaluate at once; calls from other threads are queued on
        // mainHandler, so evaluateJavascript always runs on the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            evaluateMessage(message)
        } else {
            mainHandler.post { evaluateMessage(message) }
        }
    }

    private fun evaluateMessage(message: JsMessage) {
        val script = String.format("window._handleMessageFromNative(%s)", message.toString())
        this.evaluateJavascript(script, null)
    }

    private fun onPublishData(data: SimplePublishData) {
        onPublishString(JsonParser.toJsonString(PublishAction(data)))
    }

    private fun onPublishString(content: String) {
        Logger.info(X5WebViewUtils.getTag(), "nativeCallJs publishData:$content ")
        this.sendMessage("nativeCallJs", content)
    }

    class JsMessage(handlerName: String, callbackId: Int, data: Array<out Any?>?) {
        var callbackId: Int
        var data: String
        var method: String

        init {
            // data becomes a JSON array in text form: sending "a" gives ["a"], which toString then
            // embeds as a quoted string, not as a nested array.
            this.data = JSONArray((data ?: emptyArray<Any?>()).asList()).toString()
            this.callbackId = callbackId
            this.method = handlerName
        }

        override fun toString(): String {
            val jo = JSONObject()
            try {
                jo.put("method", this.method)
                jo.put("callbackId", this.callbackId)
                jo.put("data", this.data)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jo.toString()
        }
    }
}
