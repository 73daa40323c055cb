// Stand-in for Tencent VAP (com.tencent.qgame.animplayer), which Maven Central does not serve.
// The player's logger: lines go to the IALog set in log (debug lines only when isDebug).
package com.tencent.qgame.animplayer.util

object ALog {
    var isDebug = false

    var log: IALog? = null

    fun i(tag: String, msg: String) {
        log?.i(tag, msg)
    }

    fun d(tag: String, msg: String) {
        if (isDebug) log?.d(tag, msg)
    }

    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        if (throwable != null) log?.e(tag, msg, throwable) else log?.e(tag, msg)
    }
}
