// Stand-in for Tencent VAP (com.tencent.qgame.animplayer), which Maven Central does not serve.
// Where the player's log lines go; by default nowhere.
package com.tencent.qgame.animplayer.util

interface IALog {
    fun i(tag: String, msg: String) {}

    fun d(tag: String, msg: String) {}

    fun e(tag: String, msg: String) {}

    fun e(tag: String, msg: String, throwable: Throwable) {}
}
