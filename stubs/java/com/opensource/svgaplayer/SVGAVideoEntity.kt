// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve.
// What a parsed SVGA file tells: its view box (videoSize), frame rate and frame count.
package com.opensource.svgaplayer

import com.opensource.svgaplayer.entities.SVGARect

class SVGAVideoEntity(val videoSize: SVGARect, val FPS: Int, val frames: Int)
