/*
 * Tracks whether makeup part data is ready: isReady is true once ready is set or loadState equals
 * 0, and ensureLoaded calls prepare only while neither holds.
 */
package app.beauty

import com.raltelio.framework.utils.context.ActivityHolder

object MakeupPartNames {

    @Volatile
    var ready = false

    init {
        ActivityHolder.app().getDir("libs", 0)
    }

    val cheekName = "cheek"
    val lipName = "lip"
    val noseName = "nose"
    val eyeBrowName = "eyeBrow"
    val eyeShadowName = "eyeShadow"
    val eyeLashName = "eyeLash"
    val eyeLineName = "eyeLine"


    @Volatile
    var loadState = -1

    @Synchronized
    fun isReady(): Boolean {
        return ready || loadState == 0
    }

    fun ensureLoaded() {
        if (isReady()) return
        prepare()

    }

    fun prepare() {

    }

}
