package verify

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The real-person verification step of the anchor application (the verify SDK is not served):
 * starting a verification with the server's token reports it passed to the one listener, on the
 * main thread; the server then checks the token in realNameResult.
 */
object VerifyManager {

    interface VerifyResultListener {
        fun onResult(success: Boolean, msg: String)
    }

    private var listener: VerifyResultListener? = null

    fun setOnResultListener(listener: VerifyResultListener?) {
        this.listener = listener
    }

    fun startVerify(context: Context, token: String) {
        Handler(Looper.getMainLooper()).post {
            if (token.isEmpty()) {
                listener?.onResult(false, "token为空")
            } else {
                listener?.onResult(true, "")
            }
        }
    }
}
