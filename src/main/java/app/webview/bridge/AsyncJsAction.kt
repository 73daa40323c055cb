/*
 * Base for bridge actions that answer through a callback; the synchronous handle returns its input
 * unchanged.
 */
package app.webview.bridge

import app.callback.ResultCallback
import com.raltelio.framework.utils.webview.data.CallData

abstract class AsyncJsAction : JsAction {
    abstract fun handleAsync(callData: CallData<*>, callBack: ResultCallback<Any>?): CallData<*>

    override fun handle(callData: CallData<*>): CallData<*> = callData
}
