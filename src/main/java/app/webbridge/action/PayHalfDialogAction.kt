/*
 * Handles "meme.pay.openPopup" by posting a request to the room module to show its pay half
 * dialog, using the context given at construction.
 */
package app.webbridge.action

import android.content.Context
import app.ext.post
import com.raltelio.framework.utils.webview.data.CallData
import app.webview.bridge.JsAction
import app.router.ServiceLocator

internal class PayHalfDialogAction(private val context: Context) : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        // The dialog is shown later through post, and the call's status is left as it arrived.
        post { ServiceLocator.roomModuleService?.showPayHalfDialog(context) }

        return callData
    }

    override fun getName(): String {
        // This name is the same one CoinPayAction reports.
        return "meme.pay.openPopup"
    }
}
