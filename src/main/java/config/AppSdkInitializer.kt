package config

import android.content.Context
import app.analytics.SensorsHelper

/**
 * The SDKs that start once the user has accepted the privacy terms: analytics. (Debug builds start
 * it already when a server environment is picked.)
 */
object AppSdkInitializer {
    fun init(context: Context) {
        SensorsHelper.init(context)
    }
}
