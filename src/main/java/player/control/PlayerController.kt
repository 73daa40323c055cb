/*
 * A player contract covering playback, config messages (canApply accepts every message unless
 * overridden), error reporting and release.
 */
package player.control

import app.eventbus.EventMessage

interface PlayerController {
    fun play()
    fun pause()
    fun canApply(config: EventMessage): Boolean = true
    fun applyConfig(platform: Int, config: EventMessage)
    fun onError(code: Int, message: String)
    fun release()
}
