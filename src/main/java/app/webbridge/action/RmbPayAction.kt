/*
 * Handles "youqu.pay.rmb" by logging the raw data, marking the call as successful and posting the
 * data as a string to the pay module.
 */
package app.webbridge.action

import app.ext.post
import app.webview.bridge.JsAction
import com.raltelio.framework.utils.webview.data.CallData
import app.router.ServiceLocator
import app.log.Logger

//支付接口
internal class RmbPayAction : JsAction {
    private val tag = "PayRmbAction"

    override fun handle(callData: CallData<*>): CallData<*> {
        Logger.log(tag, "data:${callData.data}")

        // Status 0 is set before the payment runs, so it means only that the request was queued.
        callData.status = 0
        // The string is taken now, so the posted block uses the data as it was at call time.
        val data = callData.data.toString()
        post {
            ServiceLocator.payModuleService?.payRmbAction(data)
        }

        return callData
    }

    override fun getName(): String {
        return "youqu.pay.rmb"
    }
}
