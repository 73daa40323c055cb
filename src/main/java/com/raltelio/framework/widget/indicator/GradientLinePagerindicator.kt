/*
 * Before each draw, sets a LinearGradient shader on the parent's paint, spanning the line
 * rectangle horizontally along its top edge, so the gradient moves with the line between tabs.
 * Until setGradientColors is called, the parent draws unchanged. After that the shader is rebuilt
 * on every draw.
 */
package com.raltelio.framework.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * A line indicator filled with a left-to-right gradient between two colours.
 */
class GradientLinePagerindicator(context: Context) : LinePagerIndicator(context) {

    private var startColor = 0
    private var endColor = 0
    private var gradient = false

    fun setGradientColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        gradient = true
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (gradient) {
            val rect = getLineRect()
            getPaint().shader = LinearGradient(
                rect.left, rect.top, rect.right, rect.top,
                startColor, endColor, Shader.TileMode.CLAMP
            )
        }
        super.onDraw(canvas)
    }
}
