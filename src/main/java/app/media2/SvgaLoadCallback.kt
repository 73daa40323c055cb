/*
 * Parse completion for SVGA playback from a file. On success it first reports the parsed entity to
 * onSuccess, then wraps it in a drawable, sets the loop count and starts the view. On failure it
 * only calls loadError.
 */
package app.media2

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaLoadCallback(
    private val onSuccess: (SVGAVideoEntity) -> Unit,
    private val svga: SVGAImageView,
    private val loops: Int,
    private val loadError: () -> Unit
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        onSuccess(videoItem)
        val drawable = SVGADrawable(videoItem)
        svga.setImageDrawable(drawable)
        svga.loops = loops
        svga.startAnimation()
    }

    override fun onError() {
        loadError()
    }
}
