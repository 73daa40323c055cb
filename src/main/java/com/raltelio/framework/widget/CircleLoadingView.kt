/*
 * Draws a ring as a background arc plus a progress arc over the same bounds, and animates the
 * progress arc growing from startAngle. Attributes set the colours, the start angle, the total
 * sweep and the bar width, and onMeasure makes the view square and insets arcBounds by half the
 * bar width. startSpin runs SpinAnimation without end; each animation frame recomputes
 * currentSweep and requests a redraw, and onDraw then draws with that value.
 */
package com.raltelio.framework.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

import androidx.core.content.ContextCompat

import app.ext.dpToPx
import app.ext.dpToPxInt

import com.raltelio.framework.R
import com.raltelio.framework.utils.ext.setVisibleOrGone

class CircleLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    // loading color
    private var progressColor: Int? = null

    // loading bg color
    private var bgColor: Int? = null

    // 圆环开始绘制的起始位置
    private var startAngle = 0f

    // 圆环总共所占的角度
    private var sweepAngle = 0f

    // 进度条宽度
    private var barWidth = 0f

    private val basePaint: Paint = Paint()

    // 该画笔主要是将进度绘制完成
    private val progressPaint: Paint = Paint()

    // 该画笔主要是将背景绘制完成
    private val bgPaint: Paint = Paint()

    // 表示当前进度
    private var progress = 0

    // 最大进度
    private var maxProgress = 0
    /**
     * Sweep of the progress arc in degrees, written only by SpinAnimation and read by onDraw.
     */
    private var currentSweep = 0f

    // 默认视图大小
    private var defaultSize = 0

    // 圆环的绘制区域
    private val arcBounds = RectF()
    private val spinAnimation = SpinAnimation()

    init {
        initAttributes(attrs)
    }

    fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleLoadingView)
        progressColor = typedArray.getColor(
            R.styleable.CircleLoadingView_progress_color, ContextCompat.getColor(
                context, R.color.color_CCCCCC
            )
        )
        bgColor = typedArray.getColor(
            R.styleable.CircleLoadingView_bg_color, ContextCompat.getColor(
                context, R.color.color_EAEAEA
            )
        )
        startAngle =
            typedArray.getFloat(R.styleable.CircleLoadingView_start_angle, 270f)
        sweepAngle =
            typedArray.getFloat(R.styleable.CircleLoadingView_sweep_angle, 360f)
        barWidth =
            typedArray.getDimension(R.styleable.CircleLoadingView_bar_width, 3f.dpToPx())
        typedArray.recycle()
        progress = 0
        maxProgress = 100
        // Size used when the parent leaves the size open, passed into resolveDefaultSize.
        defaultSize = dpToPxInt(100)
        basePaint.style = Paint.Style.STROKE
        basePaint.color = Color.BLUE
        progressPaint.style = Paint.Style.STROKE
        // progressColor was just assigned from getColor, so it is not null here.
        progressPaint.color = progressColor!!
        progressPaint.strokeWidth = barWidth
        progressPaint.isAntiAlias = true
        progressPaint.strokeCap = Paint.Cap.ROUND
        bgPaint.style = Paint.Style.STROKE
        bgPaint.color = bgColor!!
        bgPaint.strokeWidth = barWidth
        bgPaint.isAntiAlias = true
        bgPaint.strokeCap = Paint.Cap.ROUND
    }

    fun resolveDefaultSize(defaultVal: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        var result = defaultVal
        when (mode) {
            // Example: a default of 300 px against an AT_MOST limit of 200 gives 200, while an
            // EXACTLY spec of 500 gives 500.
            MeasureSpec.AT_MOST -> result = defaultVal.coerceAtMost(size)
            MeasureSpec.EXACTLY -> result = size
            MeasureSpec.UNSPECIFIED -> result = defaultVal
        }
        return result
    }

    /**
     * 启动动画旋转
     * @param maxProgress
     * @param millisecond
     */
    fun startSpin(maxProgress: Int, millisecond: Int) {
        // The argument goes into progress while the field maxProgress stays 100, so the argument
        // scales the arc: with a sweep of 360 and an argument of 50, the arc grows to at most 180
        // degrees per cycle.
        progress = maxProgress
        spinAnimation.duration = millisecond.toLong()
        // Repeats until stopSpin cancels it, and each repeat restarts the arc from zero.
        spinAnimation.repeatCount = Animation.INFINITE
        spinAnimation.repeatMode = Animation.RESTART
        startAnimation(spinAnimation)
    }

    fun stopSpin() {
        // Stops SpinAnimation before setVisibleOrGone(false) is applied to the view.
        spinAnimation.cancel()
        setVisibleOrGone(false)
    }

    /**
     * The background arc is drawn before the progress arc, so progress covers it where the two
     * overlap.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制圆环背景
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, bgPaint)
        //绘制进度
        canvas.drawArc(arcBounds, startAngle, currentSweep, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The smaller of the two resolved sizes is used for both sides, so the ring stays
        // circular.
        val discHeight = resolveDefaultSize(defaultSize, widthMeasureSpec).coerceAtMost(
            resolveDefaultSize(defaultSize, heightMeasureSpec)
        )
        setMeasuredDimension(discHeight, discHeight)

        // arcBounds是实际上内容的矩形，即去掉了barWidth
        if (discHeight >= barWidth * 2) {
            // The stroke is centred on the arc path, so insetting by half the bar width keeps the
            // whole stroke inside the view: with a side of 300 px and a bar of 9 px, the bounds
            // run from 4.5 to 295.5. When the side is under twice the bar width, arcBounds keeps
            // its previous value.
            arcBounds[(barWidth / 2).toFloat(), (barWidth / 2).toFloat(), (discHeight - barWidth / 2).toFloat()] =
                (discHeight - barWidth / 2).toFloat()
        }
    }

    /**
     * 更新圆环背景颜色
     * @param bgColor
     */
    fun setBgColor(bgColor: Int) {
        this.bgColor = bgColor
        bgPaint.color = bgColor
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        progressPaint.color = color
    }

    internal inner class SpinAnimation : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            super.applyTransformation(interpolatedTime, t)
            // interpolatedTime runs from 0 to 1 over one cycle; with a sweep of 360, progress 100
            // and maxProgress 100, halfway through gives 180 degrees.
            currentSweep =
                interpolatedTime * sweepAngle * progress / maxProgress
            // postInvalidate requests the redraw without depending on the thread that calls it.
            postInvalidate()
        }
    }
}
