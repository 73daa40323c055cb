// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve.
// Where parsed files would be cached: this stand-in parses each time, so it only records the choice.
package com.opensource.svgaplayer

import android.content.Context

object SVGACache {
    enum class Type { DEFAULT, FILE }

    var type: Type = Type.DEFAULT
        private set

    fun onCreate(context: Context?, type: Type) {
        this.type = type
    }
}
