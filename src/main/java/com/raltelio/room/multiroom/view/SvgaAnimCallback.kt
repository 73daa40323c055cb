/*
 * An SVGACallback that gives onPause an empty default, so seat views need not implement it.
 */
package com.raltelio.room.multiroom.view

import com.opensource.svgaplayer.SVGACallback

/**
 * An SVGA play callback for the seat views: a pause needs no handling there.
 */
interface SvgaAnimCallback : SVGACallback {
    override fun onPause() {}
}
