/*
 * The path is read on every access, so ActivityHolder.mApp must be set before first use.
 */
package config

import com.raltelio.framework.utils.context.ActivityHolder

/**
 * Folders of the app's own storage.
 */
object PathConfig {
    val filesDir: String
        get() = ActivityHolder.mApp.filesDir.absolutePath
}
