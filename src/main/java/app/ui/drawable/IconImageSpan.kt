package app.ui.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import app.display.DisplayUtils

/**
 * 需要图片带阴影背景的从此处扩展
 */
open class IconImageSpan : ImageSpan {

    /**
     * When true, a rounded label is drawn and getSize returns the text width instead of the
     * drawable width.
     */
    var hasBackground: Boolean = false
    var verticalOffset: Int = 0
    private var strokeWidth: Int = DisplayUtils.dpToPx(2)
    var label: String? = null
    private var labelWidth = 0
    private var drawableWidth = 0
    private var baselineY: Int = 0
    private var radius: Int = DisplayUtils.dpToPx(13)
    private var offsetY: Int = DisplayUtils.dpToPx(4)
    private lateinit var textBounds: Rect
    private lateinit var drawableBounds: Rect

    /**
     * Null drawables or bitmaps throw here because of the forced non-null calls.
     */
    constructor(drawable: Drawable?) : super(drawable!!) {
        textBounds = Rect()
        drawableBounds = Rect()
    }

    constructor(context: Context?, bitmap: Bitmap?) : super(context!!, bitmap!!) {
        textBounds = Rect()
        drawableBounds = Rect()
    }

    /**
     * 绘制label标签背景
     */
    private fun drawLabel(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        val oldColor: Int = paint.color
        // Half-transparent black fill; the previous paint colour is restored afterward.
        paint.color = Color.parseColor("#80000000")
        paint.isAntiAlias = true
        // Lifts the label by offsetY; the later translate moves it back down and right by half the
        // drawable width.
        canvas.translate(0f, -offsetY.toFloat())
        // Right edge is x plus the measured text width; bottom is a fixed 2 times radius, not
        // derived from the text.
        val rectF = RectF(
            x, (y + paint.ascent()).toFloat(),
            x + labelWidth,
            (radius * 2).toFloat()
        )
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
        paint.color = Color.parseColor("#FFFFFF33")
        canvas.translate((drawableWidth / 2).toFloat(), offsetY.toFloat())
        // Draws from 4 characters past "icon"; with no "icon" the index is -1, so drawing starts
        // at 3.
        canvas.drawText(
            text,
            text.toString().indexOf("icon") + 4,
            end,
            x + radius,
            y.toFloat(),
            paint
        )
        paint.color = oldColor
        canvas.restore()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        if (hasBackground) {
            // The label goes first so the icon paints over it.
            drawLabel(canvas, text, start, end, x, top, y, bottom, paint)
        }
        canvas.save()
        val b: Drawable = drawable
        val fmPaint = paint.fontMetricsInt
        val label = label
        val height: Int
        val h2: Int
        if (label != null) {
            if (label.isEmpty()) {
                // Midpoint between ascent and descent around baseline y, used as the vertical
                // centre of the text.
                height = (fmPaint.descent + y + y + fmPaint.ascent) / 2
                h2 = b.bounds.bottom / 2
            } else {
                paint.getTextBounds(label, 0, label.length, textBounds)
                // Centre comes from the label's own measured bounds rather than the font metrics.
                height = (textBounds.top + y + y + textBounds.bottom) / 2
                h2 = b.bounds.bottom / 2
            }
        } else {
            height = (fmPaint.descent + y + y + fmPaint.ascent) / 2
            h2 = b.bounds.bottom / 2
        }
        // Offset so the drawable's centre lines up with the text centre; assumes bounds start at
        // 0.
        val transY = height - h2
        baselineY = transY
        val transX: Float
        if (hasBackground) {
            // With a background the icon is shifted right by half the radius.
            transX = x + radius / 2
        } else {
            transX = x
        }
        // A non-zero offset is added to the centred position; zero keeps pure centring.
        if (verticalOffset != 0) {
            baselineY = transY + verticalOffset
        }
        canvas.translate(transX, baselineY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val b: Drawable = drawable
        val bounds = b.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.bottom - fmPaint.top
            val drHeight = bounds.bottom - bounds.top
            val centerY = fontHeight / 2
            // Reported line extent; e.g. drawable 40 and font 30 give centreY 15, top -27 and
            // bottom 12.
            val top = -((drHeight + centerY) / 2)
            val bottom = (drHeight - centerY) / 2
            fm.ascent = top
            fm.top = top
            fm.bottom = bottom
            fm.descent = bottom
        }
        if (hasBackground) {
            // Caches widths for drawLabel, so getSize must run before draw.
            drawableWidth = bounds.right
            labelWidth = paint.measureText(text, start, end).toInt()
            return labelWidth
        }
        return bounds.right
    }

}
