package transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the four corners of the bitmap with [radius] in dp, turned into pixels with the
 * context's display density.
 */
class RadiusTransformation(context: Context, radius: Int) : BitmapTransformation() {
    private val radiusPx: Int = (radius * context.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radiusPx".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is RadiusTransformation && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() + radiusPx

    companion object {
        private const val ID = "transform.RadiusTransformation"
    }
}
