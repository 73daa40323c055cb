// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve.
package com.opensource.svgaplayer.entities

data class SVGARect(val x: Double, val y: Double, val width: Double, val height: Double)
