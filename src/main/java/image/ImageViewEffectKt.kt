package image

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import java.security.MessageDigest

/**
 * Loads url blurred by radius (downscaled by radius, then scaled back with filtering); a 0
 * placeholder or error means none.
 */
fun ImageView.loadWithEffect(url: String?, radius: Int, placeholder: Int, error: Int) {
    var options = RequestOptions().transform(BlurEffect(radius))
    if (placeholder != 0) options = options.placeholder(placeholder)
    if (error != 0) options = options.error(error)
    Glide.with(context).load(url).apply(options).into(this)
}

class BlurEffect(private val radius: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val factor = radius.coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(
            toTransform,
            (toTransform.width / factor).coerceAtLeast(1),
            (toTransform.height / factor).coerceAtLeast(1),
            true
        )
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((BlurEffect::class.java.name + radius).toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is BlurEffect && other.radius == radius

    override fun hashCode(): Int = BlurEffect::class.java.name.hashCode() + radius
}
