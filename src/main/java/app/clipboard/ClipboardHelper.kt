/*
 * Copies through ClipboardUtils with the application held by ActivityHolder, so no activity needs
 * to be open.
 */
package app.clipboard

import com.raltelio.framework.utils.context.ActivityHolder
import util.ClipboardUtils

/**
 * Puts plain text on the system clipboard from anywhere in the app.
 */
object ClipboardHelper {
    fun copyText(text: String) {
        ClipboardUtils.copyText(ActivityHolder.mApp, text)
    }
}
