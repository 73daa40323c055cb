package config

import android.content.Context
import app.analytics.SensorsHelper

/**
 * Starts the third-party service SDKs that need consent first (analytics).
 */
object AppSdkInitializer {
    fun init(context: Context) {
        SensorsHelper.init(context)
    }
}
