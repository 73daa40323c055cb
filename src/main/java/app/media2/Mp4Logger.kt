package app.media2

import app.log.Logger
import com.tencent.qgame.animplayer.util.IALog

/**
 * Forwards each player log line to Logger under one fixed tag, dropping the player's own tag;
 * info goes to debug level.
 */
class Mp4Logger : IALog {
    override fun d(tag: String, msg: String) {
        super.d(tag, msg)
        Logger.debug("Mp4Manager", msg)
    }

    override fun e(tag: String, msg: String) {
        super.e(tag, msg)
        Logger.error("Mp4Manager", msg)
    }

    override fun i(tag: String, msg: String) {
        super.i(tag, msg)
        Logger.debug("Mp4Manager", msg)
    }

    override fun e(tag: String, msg: String, throwable: Throwable) {
        super.e(tag, msg, throwable)
        Logger.errorWithThrowable("Mp4Manager", msg, throwable)
    }
}
