// Stand-in for Tencent VAP (com.tencent.qgame.animplayer), which Maven Central does not serve.
// One mixed-in area of an animation: its tag and the bitmap that fills it.
package com.tencent.qgame.animplayer.mix

import android.graphics.Bitmap

class Resource(var tag: String = "") {
    var bitmap: Bitmap? = null
}
