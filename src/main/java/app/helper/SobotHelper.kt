package app.helper

import android.content.Context
import com.raltelio.framework.utils.user.UserUtils

/**
 * The Sobot customer-service session (the Sobot SDK is not served): opening the service starts a
 * session for the signed-in user, logout ends it.
 */
object SobotHelper {

    var sessionUserId: Long = 0L
        private set

    fun openService(context: Context) {
        sessionUserId = UserUtils.userId
    }

    fun logout() {
        sessionUserId = 0L
    }
}
