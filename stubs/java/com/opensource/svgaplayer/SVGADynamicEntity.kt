// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve.
// What replaces named layers of an animation; this stand-in draws no layers, and nothing here replaces one.
package com.opensource.svgaplayer

class SVGADynamicEntity
