/*
 * A Glide bitmap transformation that crops an image to a centered circle and strokes a colored
 * border around its edge. The constructor converts the border width from dp to pixels using the
 * system display density and builds the stroke paint once. transform delegates to circleCrop.
 * updateDiskCacheKey adds the width and color to the cache key, so images with different borders
 * are cached separately.
 */
package image.transform

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class CircleCropTransform(borderDp: Int, @ColorInt borderColor: Int) : BitmapTransformation() {
  private val cacheKey = CircleCropTransform::class.java.name
  private val borderPaint: Paint
  private val borderWidth: Float

  init {
    val resources = Resources.getSystem()
    val density = resources.displayMetrics.density
    borderWidth = borderDp * density
    borderPaint = Paint()
    borderPaint.isDither = true
    borderPaint.isAntiAlias = true
    borderPaint.color = borderColor
    borderPaint.style = Paint.Style.STROKE
    borderPaint.strokeWidth = borderWidth
  }

  override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    // Adding the border width and color keeps each width and color in its own cache entry,
    // e.g. 2dp at density 3 appends 60.0 before the color.
    val key = "$cacheKey${borderWidth * 10}:${borderPaint.color}"
    messageDigest.update(key.toByteArray(Key.CHARSET))
  }

  override fun transform(
      pool: BitmapPool,
      toTransform: Bitmap,
      outWidth: Int,
      outHeight: Int,
  ): Bitmap {
    // toTransform is non-null, so circleCrop cannot return null here.
    return circleCrop(toTransform)!!
  }

  fun circleCrop(source: Bitmap?): Bitmap? {
    if (source == null) return null
    // the square side leaves room for half of the border stroke
    val size = (source.width.coerceAtMost(source.height) - borderWidth / 2).toInt()
    val x = (source.width - size) / 2
    val y = (source.height - size) / 2
    val squared = Bitmap.createBitmap(source, x, y, size, size)
    val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    val paint = Paint()
    paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    paint.isAntiAlias = true
    val r = size / 2f
    canvas.drawCircle(r, r, r, paint)
    // A stroke is centered on its radius, so shrinking the radius by half the border width keeps
    // the whole border inside the bitmap.
    canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint)
    return result
  }
}
