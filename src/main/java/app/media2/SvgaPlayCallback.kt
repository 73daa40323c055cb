/*
 * Parse completion for SVGA playback from assets. A parsed entity is shown as a drawable with the
 * given loop count and started. A parse error is reported as onFinished, so callers close as if
 * playback had ended.
 */
package app.media2

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaPlayCallback(
    private val view: SVGAImageView,
    private val loops: Int,
    private val callback: SVGACallback?
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val ddr = SVGADrawable(videoItem)
        view.setImageDrawable(ddr)
        view.loops = loops
        view.startAnimation()
    }

    override fun onError() {
        callback?.onFinished()
    }
}
