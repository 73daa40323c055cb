// Stand-in for Tencent VAP (com.tencent.qgame.animplayer), which Maven Central does not serve.
package com.tencent.qgame.animplayer.util

enum class ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
