/*
 * Draws a filled triangle on the view's bottom edge, centred on a horizontal anchor that follows
 * the pager. The navigator hands over the tab positions through onPositionDataProvide.
 * onPageScrolled moves the anchor between the centres of the current and next tabs by the scroll
 * offset and asks for a redraw. onDraw then rebuilds the triangle path around that anchor. Nothing
 * is drawn until position data has arrived.
 */
package com.raltelio.framework.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * A small triangle in [lineColor] under the selected title, sliding with the pager.
 */
class PartyTriangularPagerIndicator(context: Context) : View(context), IPagerIndicator {

    /**
     * Setting a colour copies it into the paint and redraws. The default 0 is fully transparent,
     * so the triangle is invisible until a colour is set.
     */
    var lineColor: Int = 0
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    /**
     * Both sizes start in dp (14 wide, 7 tall) and are turned into pixels once, at construction.
     * Changing either later does not invalidate the view.
     */
    var triangleWidth: Float = 14 * context.resources.displayMetrics.density
    var triangleHeight: Float = 7 * context.resources.displayMetrics.density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val path = Path()
    private var positions: List<PositionData> = emptyList()
    private var anchorX = 0f

    override fun onDraw(canvas: Canvas) {
        if (positions.isEmpty()) return
        path.reset()
        // The base runs along the bottom edge, and the apex points upward, triangleHeight above
        // it.
        path.moveTo(anchorX - triangleWidth / 2, height.toFloat())
        path.lineTo(anchorX + triangleWidth / 2, height.toFloat())
        path.lineTo(anchorX, height - triangleHeight)
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        val last = positions.size - 1
        // Clamping makes the last page its own "next", so the anchor stays put there. Example: at
        // position 1 with offset 0.25 and tab centres 100 and 200, anchorX = 100 + 100 × 0.25 =
        // 125.
        val current = positions[position.coerceIn(0, last)]
        val next = positions[(position + 1).coerceIn(0, last)]
        anchorX = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        // The list is kept by reference and replaced whenever the navigator provides new
        // positions.
        positions = dataList
    }
}
