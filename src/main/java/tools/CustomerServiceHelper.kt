package tools

import android.content.Context
import utils.KefuHelper

/**
 * Customer service, as on the login screen ([KefuHelper]).
 */
object CustomerServiceHelper {
    fun openCustomerService(context: Context) {
        KefuHelper.open(context)
    }
}
