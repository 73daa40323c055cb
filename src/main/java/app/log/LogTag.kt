/*
 * Supplies the live-room log tag; tag and get return the same value.
 */
package app.log

import app.ext.roomLogTag

/**
 * The log tag that the live-room chain writes under.
 */
object LogTag {

    fun tag(): String = roomLogTag()

    fun get(): String = tag()
}
