/*
 * Draws a circular progress ring: a faint full circle as the track and an opaque arc from the top
 * whose length follows progress out of 100. init reads the CircleProgressbar attributes before
 * initPaints, because the paints copy those values. Setting progress logs it and calls
 * postInvalidate, so the view is redrawn on the UI thread even when progress is set from another
 * thread.
 */
package com.raltelio.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.ext.dpToPx
import app.ext.dpToPxInt
import com.raltelio.home.R
import app.log.Logger

/**
 * 圆环进度条
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /** 圆环画笔 */
    private var ringPaint: Paint? = null
    /** 字体画笔 */
    private var textPaint: Paint? = null
    /** 圆环颜色 */
    private var ringColor = 0
    /** 字体颜色 */
    private var textColor = 0
    /** 半径 */
    private var radius = 0f
    /** 圆环宽度 */
    private var strokeWidth = 0f
    /** 最大进度 */
    private val maxProgress = 100
    /** 当前进度 */
    var progress = 0
        set(value) {
            Logger.log("CircleProgressBar", "progress:$value")
            field = value
            postInvalidate()
        }

    init {
        initAttributes(context, attrs)
        initPaints()
    }

    /**
     * 初始化自定义属性
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val attributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0)
        // When an attribute is absent, the defaults apply: a 31dp radius and a 2dp stroke, both
        // converted to pixels.
        radius = attributes.getDimension(R.styleable.CircleProgressbar_pradius, 31f.dpToPx())
        strokeWidth =
            attributes.getDimension(R.styleable.CircleProgressbar_pstrokeWidth, dpToPxInt(2).toFloat())
        ringColor = attributes.getColor(R.styleable.CircleProgressbar_pringColor, 0x6A8FFF)
        textColor = attributes.getColor(R.styleable.CircleProgressbar_ptextColor, 0x6A8FFF)
    }

    /**
     * 初始化画笔
     */
    private fun initPaints() {
        ringPaint = Paint()
        textPaint = Paint()

        ringPaint?.let {
            it.isAntiAlias = true
            it.isDither = true
            it.color = ringColor
            // 设置线端为圆形
            it.strokeCap = Paint.Cap.ROUND
            // 设置画笔宽度
            it.strokeWidth = strokeWidth
            it.style = Paint.Style.STROKE
        }
        textPaint?.let {
            // Text settings for textPaint.
            it.isAntiAlias = true
            it.color = textColor
            // Text size is half the radius in pixels, so a 62px radius gives 31px text.
            it.textSize = radius/2
        }
        val fm: Paint.FontMetrics = textPaint!!.fontMetrics
        val textHeight = fm.descent + Math.abs(fm.ascent)

    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Negative progress draws nothing, not even the track.
        if (progress < 0) {
            return
        }

        // The arc bounds reach 3dp past the radius on every side of the view centre; width / 2 is
        // integer division, so a 101px-wide view is centred at 50.
        val drawRect = RectF(
            width / 2 - radius - dpToPxInt(3),
            height / 2 - radius - dpToPxInt(3),
            width / 2 + radius + dpToPxInt(3),
            height / 2 + radius + dpToPxInt(3)
        )

        // One paint draws both arcs: the track uses alpha 25 and a 1dp stroke, and then the
        // configured stroke and alpha 255 are restored for the progress arc.
        ringPaint!!.let { pt ->

            pt.alpha = 25
            pt.strokeWidth = dpToPxInt(1).toFloat()
            canvas.drawArc(
                drawRect,
                0f,
                360f,
                false,
                pt
            )
            pt.strokeWidth = strokeWidth
            pt.alpha = 255
            // Progress 25 gives 25 / 100 * 360 = 90 degrees; values above 100 give a sweep of 360
            // or more, which drawArc renders as a full circle.
            val sweepAngle = (progress.toFloat() / maxProgress * 360)
            // 从顶部开始绘制
            canvas.drawArc(
                drawRect,
                -90f,
                sweepAngle,
                false,
                pt
            )

            val text = "$progress%"
            val measureText = textPaint!!.measureText(text, 0, text.length)

        }
    }
}
