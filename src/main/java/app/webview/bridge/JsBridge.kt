/*
 * Exposes one JavaScript entry point, call, that routes page requests to native actions registered
 * by name. The constructor registers the built-in actions, two of them inline: one lists every
 * action name, and one reports whether a name is registered. call takes the "data" object from the
 * JSON argument. It either passes that object to handleData for getJsCallNative or wraps it in a
 * CallData for the named action. Unless parsing throws, the response is a JSON object with code 0
 * whose data field holds the serialized result.
 */
package app.webview.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import app.ext.logException
import app.webbridge.action.ClipboardGetTextAction
import app.webbridge.action.ClipboardSetTextAction
import app.webbridge.action.CoinPayAction
import app.webbridge.action.GamePopupAction
import app.webbridge.action.NavigationAction
import app.webbridge.action.PayHalfDialogAction
import app.webbridge.action.RmbPayAction
import app.webbridge.action.SystemInfoAction
import app.webbridge.action.TopBarV2Action
import app.webbridge.action.UserInfoAction
import app.webbridge.action.WebViewOpenAction
import app.webbridge.action.WebViewPropsAction
import app.callback.ResultCallback
import com.raltelio.framework.utils.webview.action.CloseAction
import com.raltelio.framework.utils.webview.action.CurrentSceneAction
import com.raltelio.framework.utils.webview.action.FileUploadAction
import com.raltelio.framework.utils.webview.data.CallData
import com.raltelio.framework.utils.webview.data.JSCallData
import app.ext.json
import app.ext.logD
import app.ext.logI
import org.json.JSONObject

class JsBridge(private val context: Context, private val mParent: Any) {
    /**
     * LinkedHashMap keeps registration order, which is the order lib.getAllActions reports; a
     * later registration under the same name replaces the earlier one.
     */
    private val actions: MutableMap<String, JsAction> = LinkedHashMap()
    private val nativeCallMethodName = "getJsCallNative"
    init {
        registerAction(object : JsAction {
            override fun handle(callData: CallData<*>): CallData<*> {
                val items = actions.keys.toList()
                (callData as CallData<Any?>).setData(mapOf("items" to items))
                callData.setCode(0)
                return callData
            }

            override fun getName(): String = "lib.getAllActions"
        })
        val closeAction = CloseAction()
        closeAction.setWindow(mParent)
        registerAction(closeAction)
        registerAction(UserInfoAction())
        registerAction(CurrentSceneAction())
        registerAction(SystemInfoAction())
        registerAction(TopBarV2Action())
        registerAction(ClipboardSetTextAction())
        registerAction(FileUploadAction())
        registerAction(ClipboardGetTextAction())
        registerAction(WebViewPropsAction())
        registerAction(WebViewOpenAction())
        registerAction(CoinPayAction())
        registerAction(RmbPayAction())
        registerAction(NavigationAction())
        registerAction(GamePopupAction())
        registerAction(PayHalfDialogAction(context))
        registerAction(object : JsAction {
            override fun handle(callData: CallData<*>): CallData<*> {
                val result = JSONObject()
                result.put("code", 0)
                // The request's data object is parsed as JSCallData and its name is the action
                // looked up; the result data is a bare true or false.
                val jsCallData = callData.getData().toString().json(JSCallData::class.java)
                val has = findAction(jsCallData.name) != null
                (callData as CallData<Any?>).setData(has)
                return callData
            }

            override fun getName(): String = "hasNativeMethod"
        })
        registerAction(GetJsCallNativeAction())
    }

    fun registerAction(supportAction: JsAction) {
        actions[supportAction.getName()] = supportAction
    }

    fun buildParseError(): String {
        val callData = CallData<Any>()
        callData.setCode(1)
        callData.setMsg("data parsing Failed")
        getTag().logD("data is null, must return")
        return callData.toJson()
    }

    /**
     * Called from page JavaScript on a WebView background thread rather than the main thread.
     */
    @JavascriptInterface
    fun call(methodName: String, jsonData: String?): String {
        getTag().logD("methodName:$methodName   argStr:$jsonData")
        try {
            val message: String?
            val methodNameNew = methodName.replace("_dsb.", "")
            // A null or malformed jsonData throws here and is answered with the plain error string
            // from the catch, not JSON.
            val jsonObject = JSONObject(jsonData)
            val data = jsonObject.optJSONObject("data")
            message = if (methodNameNew == nativeCallMethodName) {
                val result = handleData(data, null)
                result
            } else {
                val callData = CallData.newInstance().apply {
                    setName(methodNameNew)
                    setData(data)
                }
                val action = findAction(methodNameNew)
                // An unknown method name yields the parse-error CallData with code 1, wrapped like
                // any other result.
                val result = action?.handle(callData)?.toJson() ?: buildParseError()
                result
            }
            val result = JSONObject().apply {
                put("code", 0)
                // The message is stored as a string, so the page receives serialized JSON nested
                // inside the outer JSON.
                put("data", message)
            }.toString()
            getTag().logD("methodName:$methodName   result:$message")
            return result
        } catch (e: Exception) {
            e.logException()
            return "call error, plase android check method return value"
        }
    }

    /**
     * Unlike call, dispatch marks an unknown action with code 2 and returns the input. onStart
     * runs before handling, and the asynchronous path is taken only when a callback is supplied
     * and the action is an AsyncJsAction.
     */
    fun dispatch(data: CallData<*>, callBack: ResultCallback<Any>?): CallData<*> {
        val action = findAction(data.getName())
        var result : CallData<*> = data
        if (action == null) {
            data.setCode(2)
        } else {
            action.onStart(this.hashCode())
            result = if (callBack != null && action is AsyncJsAction) {
                action.handleAsync(data, callBack)
            } else {
                action.handle(data)
            }
        }
        getTag().logI(result.toJson())
        return result
    }

    fun findAction(methodName: String?): JsAction? {
        return actions[methodName]
    }

    fun dispatchOrError(data: CallData<*>?, callBack: ResultCallback<Any>?): CallData<*> {
        val result = (data?.let {
            dispatch(it, callBack)
        }) ?: data@ {
            val callData = CallData<Any>()
            callData.setCode(1)
            callData.setMsg("data parsing Failed")
            callData
        }()
        return result
    }

    fun parseData(data: String?): JSONObject {
        val jsonObject: JSONObject = try {
            // Unparseable input is logged and replaced by an empty object, so the action sees no
            // data rather than an exception.
            JSONObject(data).optJSONObject("data")
        } catch (ex: Exception) {
            ex.logException()
            JSONObject()
        }
        return jsonObject
    }

    fun handleData(jsonData: Any?, callback: ResultCallback<Any>?): String {
        return jsonData?.run {
            getTag().logD("data = $jsonData")
            // The whole JSON text becomes a CallData for its name and other fields, then data is
            // replaced by the parsed nested object instead of whatever the generic parse produced.
            val callData = (jsonData.toString().json(CallData::class.java) as CallData<Any>).apply {
                setData(parseData(jsonData.toString()))
            }
            dispatchOrError(callData, callback).toJson()
        } ?: buildParseError()
    }

    fun removeAction(action: String) {
        actions.remove(action)
    }

    class GetJsCallNativeAction : JsAction {
        override fun handle(callData: CallData<*>): CallData<*> = callData

        override fun getName(): String = "getJsCallNative"
    }

    companion object
}
