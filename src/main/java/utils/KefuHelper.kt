package utils

import android.content.Context
import app.ext.showToastOnMain

/**
 * Customer service. The customer-service SDK is not part of this build, so opening it tells the
 * user that it cannot be reached.
 */
object KefuHelper {
    fun open(context: Context) {
        "客服暂时无法连接".showToastOnMain()
    }
}
