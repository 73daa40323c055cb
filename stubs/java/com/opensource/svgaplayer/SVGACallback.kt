// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause() {}

    fun onFinished()

    fun onRepeat()

    fun onStep(frame: Int, percentage: Double)
}
