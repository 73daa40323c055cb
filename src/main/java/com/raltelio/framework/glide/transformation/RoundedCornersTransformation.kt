/*
 * Glide transformation that draws the source through a shader into a pooled bitmap of the same
 * size, filling only a rounded rectangle inset by margin. equals, hashCode and the disk cache key
 * depend only on radius and margin, so Glide treats two instances with the same values as the same
 * transformation.
 */
package com.raltelio.framework.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners of the bitmap with [radius] pixels, the rounded shape inset by [margin]
 * pixels from each edge.
 */
class RoundedCornersTransformation(private val radius: Int, private val margin: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output keeps the source's size; outWidth and outHeight are not used.
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val paint = Paint()
        paint.isAntiAlias = true
        // The shader works in source coordinates, so each pixel inside the rectangle comes from
        // the same spot in the source and the margin crops rather than scales. For example, a
        // 100×80 source with margin 4 is filled from (4, 4) to (96, 76).
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        Canvas(bitmap).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$margin".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransformation && other.radius == radius && other.margin == margin

    /**
     * For example, radius 8 and margin 2 add 8020 to the hash of the id.
     */
    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + margin * 10

    companion object {
        private const val ID = "com.raltelio.framework.glide.transformation.RoundedCornersTransformation"
    }
}
