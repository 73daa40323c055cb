// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve.
// Images and texts that replace named layers of an animation; this stand-in draws no layers, so it only keeps them.
package com.opensource.svgaplayer

import android.graphics.Bitmap

class SVGADynamicEntity {
    val dynamicImage = HashMap<String, Bitmap>()
    val dynamicText = HashMap<String, String>()

    fun setDynamicImage(bitmap: Bitmap, forKey: String) {
        dynamicImage[forKey] = bitmap
    }

    fun setDynamicText(text: String, forKey: String) {
        dynamicText[forKey] = text
    }
}
