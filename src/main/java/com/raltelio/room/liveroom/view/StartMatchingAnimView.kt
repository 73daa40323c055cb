/*
 * Draws a matching animation of white rings that grow out of a red center circle and fade, plus
 * six head images that drift outward along fixed angles and fade with distance. The redraw loop
 * runs through handler: each onDraw ends by sending message 1 after frameDelay, and handling that
 * message calls postInvalidate, which triggers the next onDraw. alphas and widths are parallel
 * lists with one entry per ring. degrees, dx and bitmaps are indexed together, one entry per head,
 * so all three must keep six entries. All motion is counted in frames, not in elapsed time.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import app.ext.dpToPx as dpToPxInt
import app.ext.dpToPxInt
import com.raltelio.framework.R as FrameworkR
import com.raltelio.room.R
import media.bitmap.BitmapUtils
import kotlin.random.Random

class StartMatchingAnimView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) :
    View(context, set) {

    private var paint: Paint? = null
    private val whiteColor = resources.getColor(FrameworkR.color.white)
    private val redColor = resources.getColor(FrameworkR.color.red)
    /**
     * Frame interval in milliseconds; it also serves as a divisor in the per-frame steps below.
     */
    private val frameDelay = 16L
    private val circleRadius = dpToPxInt(30).toFloat()
    private val maxWidth = dpToPxInt(170)
    private var running = true
    private var handler: Handler? = null
    /**
     * Each ring has one alpha and one growth offset at the same index in these two lists;
     * initPaint seeds the first ring with 255 and 0.
     */
    private val alphas = ArrayList<Int>()
    private val widths = ArrayList<Int>()
    /**
     * Shared by drawRotatedBitmap, which relies on it being the identity matrix between calls.
     */
    var mMatrix: Matrix = Matrix()
    var degrees: FloatArray = floatArrayOf(30f, 60F, 120F, 220F, 250F, 300F)
    /**
     * Stays all zeros until the first onDraw, which detects dx[0] == 0 and places every head at
     * the center plus a random offset.
     */
    var dx: FloatArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f)
    private val bitmaps = ArrayList<Bitmap>()
    /**
     * Counts frames drawn since the last ring was added; it is reset at 20.
     */
    var drawTimes = 0
    var startAnim = false
    val TAG = "StartMatchingView"
    private fun getRandomX(): Float {
        // The range is inclusive and made of whole numbers, so the offset is a whole pixel count
        // between 0 and 30 dp.
        return (0..dpToPxInt(30)).random(Random).toFloat()
    }

    init {
        initPaint()
        handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1 -> {
                        postInvalidate()
                    }
                }
            }
        }
        // Each head is decoded once at 45 dp square; the !! throws if decoding returns null.
        bitmaps.add(BitmapUtils.decodeScaledResource(context.resources, R.drawable.bg_head_one, dpToPxInt(45), dpToPxInt(45))!!)
        bitmaps.add(BitmapUtils.decodeScaledResource(context.resources, R.drawable.bg_head_two, dpToPxInt(45), dpToPxInt(45))!!)
        bitmaps.add(BitmapUtils.decodeScaledResource(context.resources, R.drawable.bg_head_three, dpToPxInt(45), dpToPxInt(45))!!)
        bitmaps.add(BitmapUtils.decodeScaledResource(context.resources, R.drawable.bg_head_four, dpToPxInt(45), dpToPxInt(45))!!)
        bitmaps.add(BitmapUtils.decodeScaledResource(context.resources, R.drawable.bg_head_five, dpToPxInt(45), dpToPxInt(45))!!)
        bitmaps.add(BitmapUtils.decodeScaledResource(context.resources, R.drawable.bg_head_six, dpToPxInt(45), dpToPxInt(45))!!)

    }

    /**
     * The matrix maps the bitmap's top-left corner to (x, y) and turns the bitmap by angle about
     * its own center; the three closing steps apply the inverses in reverse order, so mMatrix ends
     * as identity for the next head.
     */
    fun drawRotatedBitmap(
        canvas: Canvas, paint: Paint, bitmap: Bitmap,
        angle: Float, x: Float, y: Float
    ) {
        val xHalf = (bitmap.width / 2).toFloat() // 原始宽度的一半
        val yHalf = (bitmap.height / 2).toFloat() // 原始高度的一半
        mMatrix.postTranslate(-xHalf, -yHalf) // 图片坐标移动到原点
        mMatrix.postRotate(angle) // 旋转
        mMatrix.postTranslate(x + xHalf, y + yHalf) // 将原点移动到变幻后的坐标
        canvas.drawBitmap(bitmap, mMatrix, paint)
        mMatrix.postTranslate(-x - xHalf, -y - yHalf) // 重置状态，继续给Matrix使用
        mMatrix.postRotate(-angle) // 重置状态，继续给Matrix使用
        mMatrix.postTranslate(xHalf, yHalf)
    }

    /**
     * The canvas is turned by angle around the view center and the bitmap by -angle about its own
     * center, so each head moves along that angle's ray while staying upright.
     */
    fun drawHeadBitmap(angle: Float, canvas: Canvas, x: Float, y: Float, bitmap: Bitmap) {
        canvas.save()
        canvas.rotate(angle, (this.width / 2).toFloat(), (this.height / 2).toFloat())
        var alpha = 255
        if (x > dpToPxInt(50)) {
            // Alpha falls linearly with distance past the center: with width 720, maxWidth 340 and
            // x 530, (530 - 360) / 340 = 0.5, giving 127.
            alpha = (255 * (1 - (x - (this.width / 2)) / maxWidth)).toInt()
        }

        // Beyond maxWidth from the center the formula goes negative, so the value is clamped to 0.
        if (alpha < 0) {
            alpha = 0
        }
        paint?.alpha = alpha
        drawRotatedBitmap(canvas, paint!!, bitmap, -angle, x, y)
        // Restores the shared paint's full opacity after this head is drawn.
        paint?.alpha = 255
        canvas.restore()
    }

    fun initPaint() {
        paint = Paint()
        paint?.isAntiAlias = true
        alphas.add(255)
        widths.add(0)
    }

    fun startLoop() {
        running = true
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // On the first draw only, this sets running and requests one more frame to start the loop.
        if (!startAnim) {
            startLoop()
            startAnim = true
        }

        if (dx[0].toInt() == 0) {
            dx = floatArrayOf(
                (this.width / 2) + this.getRandomX(),
                (this.width / 2) + this.getRandomX(), (this.width / 2) + this.getRandomX(),
                (this.width / 2) + this.getRandomX(), (this.width / 2) + this.getRandomX(),
                (this.width / 2) + this.getRandomX()
            )
        }
        paint!!.setColor(whiteColor)
        drawTimes++
        val count = alphas.size
        for (i in 0 until count) {
            val alpha = alphas[i]
            paint!!.alpha = alpha
            val finalWidth = widths[i]
            paint?.style = Paint.Style.STROKE
            paint?.strokeWidth = dpToPxInt(1).toFloat()

            // Ring i is a circle of radius circleRadius + widths[i] around the view center, drawn
            // as a 1 dp stroke.
            val rectF = RectF(
                this.width / 2 - circleRadius - finalWidth,
                this.height / 2 - circleRadius - finalWidth,
                this.width / 2 + finalWidth + circleRadius,
                this.height / 2 + finalWidth + circleRadius
            )
            canvas.drawArc(rectF, 0F, 360F, false, paint!!)

            // The alpha loses 85 / 16 = 5 each frame, so a ring fades from 255 to 0 in 51 frames.
            // At density 2, (340 - 60) / 3 / 16 is about 5.8, and truncating after the add grows
            // the radius 5 px per frame.
            if (alpha > 0 && finalWidth < maxWidth) {
                alphas[i] = (alpha - (85 / frameDelay)).toInt()
                widths[i] = (finalWidth + (maxWidth - circleRadius) / 3 / frameDelay).toInt()
            }
        }

        //每绘制20次新增一个圆环
        if (drawTimes == 20) {
            alphas.add(255)
            widths.add(0)
            drawTimes = 0
        }

        // Only the oldest ring is removed, at most one per frame, and only once it has reached
        // maxWidth or faded out. At least one ring always remains.
        if ((widths[0] >= maxWidth || alphas[0] <= 0) && widths.size > 1) {
            widths.removeAt(0)
            alphas.removeAt(0)
        }
        // Sets full opacity and red for the center circle, which is drawn over the rings.
        paint!!.alpha = 255
        paint!!.setColor(redColor)
        canvas.drawCircle(
            (this.width / 2).toFloat(), (this.height / 2).toFloat(),
            circleRadius, paint!!
        )

        val y = (this.height / 2).toFloat()
        degrees.forEachIndexed { index, fl ->
            drawHeadBitmap(fl, canvas, dx[index], y, bitmaps[index])
            // Each head advances by the same step every frame, maxWidth / 4 / frameDelay times
            // 1.1.
            dx[index] = (dx[index] + maxWidth / 4 / frameDelay.toInt() * 1.1).toFloat()
            // Once a head comes within 45 dp, its own size, of the width along its ray, it
            // restarts at the center plus 0 to 50 dp.
            if (dx[index] > this.width - dpToPxInt(45)) {
                dx[index] = (this.width / 2) + (0..dpToPxInt(50)).random(Random).toFloat()
            }
        }

        // While running, each frame schedules the next one, so the loop continues without outside
        // calls.
        if (running) {
            handler?.sendEmptyMessageDelayed(1, frameDelay)
        }
    }
}
