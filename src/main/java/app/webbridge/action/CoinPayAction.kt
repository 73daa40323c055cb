/*
 * Handles "meme.pay.openPopup" by reading a positive "coin" amount and, on the main thread, asking
 * the pay module to pay it if PayGuard allows.
 */
package app.webbridge.action

import android.os.Handler
import android.os.Looper
import com.raltelio.framework.utils.webview.data.CallData
import app.webview.bridge.JsAction
import app.router.ServiceLocator
import org.json.JSONObject
import guard.PayGuard

internal class CoinPayAction : JsAction {
    override fun handle(callData: CallData<*>): CallData<*> {
        val jsonData = JSONObject(callData.data.toString())

        val coin = jsonData.optLong("coin")
        // A missing, zero or negative coin queues nothing.
        if (coin > 0) {
            Handler(Looper.getMainLooper()).post {
                // The guard is checked when the posted block runs on the main looper, not when
                // handle is called.
                if (PayGuard.isAvailable()) {
                    // Integer division: 250 pays 2, and 99 pays 0.
                    ServiceLocator.payModuleService?.payRmbMoney(coin / 100)
                }
            }

        }

        return callData
    }

    override fun getName(): String {
        return "meme.pay.openPopup"
    }
}
