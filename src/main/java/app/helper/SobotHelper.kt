/*
 * Customer-service entry points whose calls return at once without doing anything.
 */
package app.helper

import android.content.Context

/**
 * The Sobot customer-service session. The Sobot SDK is not served, so there is no service to open
 * or sign out of.
 */
object SobotHelper {

    fun openService(context: Context) {
    }

    fun logout() {
    }
}
