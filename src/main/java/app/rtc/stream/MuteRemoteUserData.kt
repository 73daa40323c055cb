package app.rtc.stream

/**
 * The playback volume (0-400, 100 as recorded) to use for one remote user's audio (Config.VOLUME).
 */
data class MuteRemoteUserData(val uid: Int, val volume: Int)
