/*
 * Holds one string key, and @JvmStatic lets Java read it through a static getter.
 */
package live.events

object PlayLiveKeys {
    @JvmStatic
    val playLiveType = "play_live"
}
