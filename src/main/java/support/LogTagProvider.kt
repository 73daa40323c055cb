package support

import app.log.LogTag

/**
 * Gives the room controller its log tag.
 */
object LogTagProvider {

    fun getTag(): String = LogTag.tag()
}
