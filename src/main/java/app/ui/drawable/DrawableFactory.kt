package app.ui.drawable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.SparseArray
import androidx.core.content.ContextCompat
import app.ext.dpToPx
import app.ext.parseColor
import com.noober.background.drawable.DrawableCreator

/**
 * 自定义Drawable
 */
object DrawableFactory {
    val instance: DrawableFactory get() = this


    /**
     * Declared but never read or written in this object.
     */
    private val drawableSparseArray = SparseArray<Drawable>()

    /** 创建默认背景 */
    fun createDefaultGradient(): Drawable {
        // Horizontal gradient, since angle 0 runs from the first colour to the second.
        return DrawableCreator.Builder()
            .setGradientColor(Color.parseColor("#6A8FFF"), Color.parseColor("#60D3FF"))
            .setGradientAngle(0).build()
    }

    /** 创建圆角渐变背景 */
    fun createRadiusGradient(radius: Float, alpha: Float = 1f): Drawable {
        // Radius is in dp and converted to px; alpha scales the whole shape, with 1 meaning
        // opaque.
        return DrawableCreator.Builder()
                .setCornersRadius(radius.dpToPx())
            .setGradientColor(
                Color.parseColor("#6A8FFF"),
                Color.parseColor("#60D3FF")
            ) // 设置渐变色开始和结束的颜色值
            .setGradientAngle(0)
            .setShapeAlpha(alpha)
            .build()
    }

    /** 创建任意圆角渐变背景 */
    fun createCornerGradient(
        leftTop: Float,
        rightTop: Float,
        rightBottom: Float,
        leftBottom: Float
    ): Drawable {
        // Radii are given clockwise from the top-left, each in dp.
        return DrawableCreator.Builder()
            .setCornersRadius(
                leftTop.dpToPx(),
                rightTop.dpToPx(),
                rightBottom.dpToPx(),
                leftBottom.dpToPx()
            )
            .setGradientColor(
                Color.parseColor("#6A8FFF"),
                Color.parseColor("#60D3FF")
            ) // 设置渐变色开始和结束的颜色值
            .setGradientAngle(0) // 设置渐变角度
            .build()
    }

    /** 创建实心圆角矩形 */
    fun createSolidRounded(radius: Float, solidColor: String): Drawable {
        // Colour string is converted through the parseColor extension.
        return DrawableCreator.Builder()
                .setCornersRadius(radius.dpToPx())
            .setSolidColor(solidColor.parseColor())
            .build()
    }

    /** 创建圆角渐变矩形 */
    fun createRoundedGradient(radius: Float, startColor: String, endColor: String): Drawable {
        // Color.parseColor throws IllegalArgumentException on an unparseable string.
        return DrawableCreator.Builder()
            .setCornersRadius(radius.dpToPx())
            .setGradientColor(
                Color.parseColor(startColor),
                Color.parseColor(endColor)
            ) // 设置渐变色开始和结束的颜色值
            .setGradientAngle(0) // 设置渐变角度
            .build()
    }

    /** 创建带角度的渐变图 */
    fun createAngledGradient(angle: Int, startColor: String, endColor: String): Drawable {
        // Angle goes straight to the builder; 0 is horizontal.
        return DrawableCreator.Builder().setGradientColor(
                Color.parseColor(startColor),
                Color.parseColor(endColor)
            ).setGradientAngle(angle).build()
    }

    /** 创建描边矩形 */
    fun createStrokedDrawable(
        context: Context,
        radius: Float,
        strokeSize: Float,
        strokeColorResId: Int,
        solidColorResId: Int,
    ): Drawable {
        // Radius and stroke are in dp; both colours are resource ids resolved against context.
        return  DrawableCreator.Builder().setCornersRadius(radius.dpToPx())
            .setSolidColor(ContextCompat.getColor(context, solidColorResId))
            .setStrokeWidth(strokeSize.dpToPx())
            .setStrokeColor(ContextCompat.getColor(context, strokeColorResId))
            .build()
    }

    /** 创建圆角纯色drawable */
    fun createSolidDrawable(context: Context,colorRes: Int, radius: Float): Drawable {
        // colorRes must be a colour resource id, not a colour value.
        return  DrawableCreator.Builder().setCornersRadius(radius.dpToPx())
            .setSolidColor(ContextCompat.getColor(context, colorRes))
            .build()
    }

    /** 创建任意圆角纯色drawable */
    fun createCornersSolidDrawable(context: Context, colorRes: Int, lt: Float, rt: Float, rb: Float, lb: Float): Drawable {
        // Corners are given as lt, rt, rb, lb in dp.
        return  DrawableCreator.Builder()
                .setCornersRadius(lt.dpToPx(), rt.dpToPx(), rb.dpToPx(), lb.dpToPx())
            .setSolidColor(ContextCompat.getColor(context, colorRes))
            .build()
    }

    /** 创建三色渐变图 */
    fun createThreeColorGradient(
        context: Context,
        startColor: Int,
        centerColor: Int,
        endColor: Int
    ): Drawable {
        // Three-stop horizontal gradient; the arguments are resource ids, not ARGB values.
        return DrawableCreator.Builder().setGradientColor(
                ContextCompat.getColor(context, startColor),
                ContextCompat.getColor(context, centerColor),
                ContextCompat.getColor(context, endColor)
            ).setGradientAngle(0).build()
    }
}
