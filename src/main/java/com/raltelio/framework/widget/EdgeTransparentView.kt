/*
 * Frame layout that fades its content out toward chosen edges. Each child is drawn into its own
 * offscreen layer, then a rectangle filled with a white-to-transparent gradient is painted over
 * that layer in DST_OUT mode, which removes the layer's alpha in proportion to the gradient's
 * alpha. The gradient is built along the top edge only; the bottom, left and right edges reuse it
 * by rotating the canvas around the view centre. onSizeChanged records the size that the drawing
 * uses and rebuilds the shader.
 */
package com.raltelio.framework.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.display.DisplayUtils

import com.raltelio.framework.R

class EdgeTransparentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var paint: Paint? = null
    /**
     * Bit flags EDGE_TOP, EDGE_BOTTOM, EDGE_LEFT and EDGE_RIGHT combined with or; 0 means all four
     * edges, and 5 means top and left.
     */
    private var edgePosition = 0 //0 四边 1 top 2 bottom 4 left 8 right，可组合
    private var edgeWidth = 0f

    private var viewWidth = 0
    private var viewHeight = 0

    private val EDGE_TOP = 1
    private val EDGE_BOTTOM = 1 shl 1
    private val EDGE_LEFT = 1 shl 2
    private val EDGE_RIGHT = 1 shl 3

    /**
     * Alpha is full at the edge and zero at edgeWidth, so the outer line is cleared completely and
     * the inner end leaves the content unchanged.
     */
    private val gradientColors = intArrayOf(Color.WHITE, 0) // 渐变颜色集合
    private val gradientPositions = floatArrayOf(0f, 1f) // 渐变位置集合

    init {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        // 设置画笔样式
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.style = Paint.Style.FILL
        paint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EdgeTransparentView)
        edgePosition = typedArray.getInt(R.styleable.EdgeTransparentView_edge_position, 0)
        edgeWidth = typedArray.getDimension(R.styleable.EdgeTransparentView_edge_width, DisplayUtils.dpToPx(20).toFloat())
        typedArray.recycle()

    }

    /**
     * The gradient runs from y 0 to edgeWidth in the current canvas coordinates, and CLAMP keeps
     * it transparent beyond that, so every edge is drawn as a top strip on a rotated canvas.
     */
    fun updateShader() {
        // 创建渐变着色器
        val linearGradient = LinearGradient(0f, 0f, 0f, edgeWidth,
                gradientColors, gradientPositions, Shader.TileMode.CLAMP)

        // 设置着色器
        paint?.shader = linearGradient
    }

    override fun dispatchDraw(canvas: Canvas) {
        // 绘图逻辑在drawChild中
        super.dispatchDraw(canvas)
    }

    /**
     * The layer spans the whole view, so the strips fade each child at the view's edges, not at
     * the child's own bounds.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // 保存画布状态
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)

        // 正常绘制子View到目标层
        val result = super.drawChild(canvas, child, drawingTime)

        // 在目标层的上下边缘绘制透明效果
        if (edgePosition== 0 || (edgePosition and EDGE_TOP) != 0) {
            canvas.drawRect(0f, 0f, viewWidth.toFloat(), edgeWidth, paint!!)
        }

        if (edgePosition== 0 || (edgePosition and EDGE_BOTTOM) != 0) {
            // 180度旋转画布，从上方绘制下方的效果
            val restore = canvas.save()
            // Rotating 180 degrees around the centre maps the top strip onto the bottom edge, with
            // the opaque end of the gradient at the bottom.
            canvas.rotate(180f, (viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
            canvas.drawRect(0f, 0f, viewWidth.toFloat(), edgeWidth, paint!!)
            canvas.restoreToCount(restore)
        }



        // 在目标层的左右边缘绘制透明效果
        val diff = (viewHeight-viewWidth)/2

        // After a quarter turn around the centre, width and height swap, so the strip is shifted
        // by diff, half of height minus width, and widened by diff on each side to cover the full
        // height.
        if (edgePosition== 0 || (edgePosition and EDGE_LEFT) != 0) {
            // 顺时针270度（逆时针90度）旋转画布
            val restore = canvas.save()
            canvas.rotate(270f, (viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
            canvas.translate(0f, diff.toFloat())
            canvas.drawRect((0 - diff).toFloat(), 0f, (viewWidth + diff).toFloat(), edgeWidth, paint!!)
            canvas.restoreToCount(restore)
        }

        if (edgePosition== 0 || (edgePosition and EDGE_RIGHT) != 0) {
            // 顺时针90度旋转画布
            val restore = canvas.save()
            // Example: for a 200 by 400 view diff is 100, and the rect from -100 to 300 by 0 to
            // edgeWidth lands on screen at x from 200 minus edgeWidth to 200, across heights 0 to
            // 400, which is the right edge.
            canvas.rotate(90f, (viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
            canvas.translate(0f, diff.toFloat())
            canvas.drawRect((0 - diff).toFloat(), 0f, (viewWidth + diff).toFloat(), edgeWidth, paint!!)
            canvas.restoreToCount(restore)
        }

        // 恢复画布到之前的状态
        canvas.restoreToCount(saveCount)

        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // updateShader depends only on edgeWidth, so it can run before the stored size is updated.
        updateShader()
        viewWidth = width
        viewHeight = height
    }

    /**
     * Changes the fade depth in pixels, rebuilds the gradient to match and redraws.
     */
    fun setDrawSize(size: Float) {
        edgeWidth = size
        updateShader()
        invalidate()
    }

}
