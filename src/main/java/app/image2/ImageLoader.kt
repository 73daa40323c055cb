/*
 * Wraps Glide behind static entry points that Java can call. Every loader builds a RequestOptions,
 * then runs Glide.with(context).load(source).apply(options).into(view). Most public methods are
 * aliases that forward to a few core loaders: loadImageAllCache, loadResourceNoAnimate,
 * loadRoundedCornerImage and loadTransformedImage. Shared resource ids serve as the placeholder
 * and error image when a caller gives none. OffsetTopCrop adds a crop that starts a given distance
 * from the top.
 */
package app.image2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.request.RequestOptions
import com.raltelio.framework.R
import com.raltelio.framework.glide.transformation.RoundedCornersTransformation
import java.io.File
import image.transform.CircleCropTransform
import transform.RadiusTransformation

object ImageLoader {

    /**
     * This color resource id is passed to placeholder() and error() as a drawable resource.
     * errorColor holds the same value, so both states show the same image.
     */
    private val placeholderColor: Int = R.color.color_EEEEEE
    private val errorColor: Int = placeholderColor

    private val placeHolderColor = Color.parseColor("#EEEEEE")

    /**
     * 加载带圆角的图片
     * @param url String
     * @param imageView ImageView
     * @param default Int
     * @param error Int
     */
    @JvmStatic
    fun loadTransformedImage(
        imageView: ImageView,
        url: String,
        radius: Int,
        @DrawableRes default: Int,
        @DrawableRes error: Int,
    ) {
        // CenterCrop runs before RadiusTransformation, so the corners are rounded on the final
        // cropped bounds and not on the source image.
        val options = RequestOptions()
            .placeholder(default) //占位图
            .error(error) // 错误显示图
            .dontAnimate()
            .transform(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                RadiusTransformation(imageView.context, radius),
            )
        com.bumptech.glide.Glide.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    /**
     * 显示图片占位图如果url无效
     * @param url String
     * @param default Int
     * @param imageView ImageView
     */
    @JvmStatic
    fun loadWithPlaceholder(
        url: String,
        imageView: ImageView,
        @DrawableRes default: Int = -1,
        @DrawableRes error: Int = -1,
    ) {
        val options = RequestOptions()
            .placeholder(default) //占位图
            .error(error) // 错误显示图
            .dontAnimate()
            .centerCrop()
            .transform(CircleCropTransform(0, 0))
        com.bumptech.glide.Glide.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }


    /**
     * asGif makes the request decode only as an animated GIF. A resource that is not a GIF fails
     * and shows the error image.
     */
    @JvmStatic
    fun loadGifResource(imageView: ImageView, res: Int) {
        val options = RequestOptions()
            .placeholder(placeholderColor)
            .error(errorColor)
        com.bumptech.glide.Glide.with(imageView.context)
            .asGif()
            .load(res)
            .apply(options)
            .into(imageView)
    }

    @JvmStatic
    fun loadResourceNoAnimate(imageView: ImageView, @DrawableRes @RawRes res: Int) {
        val options = RequestOptions()
            .placeholder(placeholderColor)
            .error(errorColor)
            .dontAnimate()
        com.bumptech.glide.Glide.with(imageView.context)
            .load(res)
            .apply(options)
            .into(imageView)
    }

    /**
     * The shared placeholder is used for both the loading state and the error state.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        loadImageAllCache(imageView, url, placeholderColor, errorColor)
    }

    /**
     * The given resource becomes the error image, while the loading state keeps the shared
     * placeholder.
     */
    @JvmStatic
    fun loadImageWithPlaceholder(imageView: ImageView, url: String?, @DrawableRes placeholder:Int) {
        loadImageAllCache(imageView, url, placeholderColor, placeholder)
    }

    /**
     *  load image by url
     */
    @JvmStatic
    fun loadImageAllCache(imageView: ImageView, url: String?, @DrawableRes default:Int, @DrawableRes error:Int) {
        // DiskCacheStrategy.ALL stores both the fetched data and the transformed result on disk. A
        // later load of the same url with the same options can then skip the network and the
        // decode.
        val options = RequestOptions()
            .placeholder(default) //占位图
            .error(error) // 错误显示图
            .dontAnimate()
            .centerCrop()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
        com.bumptech.glide.Glide.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    /**
     *  可用于加载本地路径图片
     */
    @JvmStatic
    fun loadFileNoCache(imageView: ImageView, path: String) {
        // DiskCacheStrategy.NONE keeps nothing on disk, so a file rewritten at the same path is
        // read again. The memory cache is not turned off here.
        val options = RequestOptions()
            .placeholder(placeholderColor)
            .error(errorColor)
            .dontAnimate()
            .centerCrop()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
        com.bumptech.glide.Glide.with(imageView.context)
            .load(File(path))
            .apply(options)
            .into(imageView)
    }


    @JvmStatic
    fun loadImageTransformed(
        imageView: ImageView,
        url: String,
        vararg bitmapTransformations: com.bumptech.glide.load.resource.bitmap.BitmapTransformation?,
    ) {
        // No crop is added, so the given transformations alone decide the output shape. They are
        // applied in the order they were passed.
        val options = RequestOptions()
            .placeholder(placeholderColor)
            .error(errorColor)
            .dontAnimate()
            .transform(*bitmapTransformations)
        com.bumptech.glide.Glide.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    @JvmStatic
    fun loadRoundedCornerImage(imageView: ImageView, url: String?, roundedCornerRadius: Int, @DrawableRes resId: Int = -1, @DrawableRes errorId: Int = -1) {
        // CenterCrop comes before RoundedCornersTransformation, so the rounded corners sit on the
        // edges of the cropped image.
        val options = RequestOptions()
            .placeholder(resId)
            .error(errorId)
            .dontAnimate()
            .transform(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                RoundedCornersTransformation(roundedCornerRadius, 0),
            )
        com.bumptech.glide.Glide.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    /**
     * 加载到临时ImageView中，若此时已有图片则返回其Bitmap
     */
    fun loadBitmapSync(context: Context, url: String, width: Int, height: Int): Bitmap? {
        // Glide loads asynchronously, so the view's drawable is read right after into() returns. A
        // bitmap is returned only if a BitmapDrawable is already set at that moment, for example
        // when the request completes immediately. Otherwise the result is null. A drawable of
        // another type throws ClassCastException inside the try and also gives null.
        try {
            val imageView = ImageView(context)
            com.bumptech.glide.Glide.with(context)
                .load(url)
                .override(width, height)
                .into(imageView)
            val drawable = imageView.drawable
            if (drawable != null) {
                return (drawable as BitmapDrawable).bitmap
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return null
    }

    /**
     * These overloads and aliases each forward to one of the core loaders above and set no options
     * of their own.
     */
    @JvmStatic
    fun load(imageView: ImageView, url: String?) = loadImage(imageView, url)

    @JvmStatic
    fun load(imageView: ImageView, url: String?, @DrawableRes error: Int) =
        loadImageWithPlaceholder(imageView, url, error)

    @JvmStatic
    fun loadWithError(imageView: ImageView, url: String?, @DrawableRes error: Int) =
        loadImageWithPlaceholder(imageView, url, error)

    @JvmStatic
    fun loadUrl(imageView: ImageView, url: String?) = loadImage(imageView, url)

    @JvmStatic
    fun display(url: String?, imageView: ImageView) = loadImage(imageView, url)

    /**
     * With an [offsetY] of 0 or more the image is scaled to the view's width and shown from that
     * many pixels down; below 0 it loads as [display].
     */
    @JvmStatic
    fun display(url: String?, imageView: ImageView, offsetY: Int) {
        if (offsetY < 0) {
            display(url, imageView)
            return
        }
        // loadImageTransformed needs a non-null url, so null becomes an empty string. Only
        // OffsetTopCrop is applied, without the usual centre crop.
        loadImageTransformed(imageView, url.orEmpty(), OffsetTopCrop(offsetY))
    }

    @JvmStatic
    fun load(imageView: ImageView, url: String, radius: Int, @DrawableRes placeholder: Int, @DrawableRes error: Int) =
        loadTransformedImage(imageView, url, radius, placeholder, error)

    @JvmStatic
    fun load(imageView: ImageView, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) =
        loadImageAllCache(imageView, url, placeholder, error)

    /**
     * The fallback image shows when the url is null; placeholder and error as in [loadImageAllCache].
     */
    @JvmStatic
    fun loadWithPlaceholderAndError(
        imageView: ImageView,
        url: String?,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        @DrawableRes fallback: Int,
    ) {
        // No disk cache strategy is set here, so Glide's default applies. With a null url,
        // fallback is shown in place of the error image.
        val options = RequestOptions()
            .placeholder(placeholder)
            .error(error)
            .fallback(fallback)
            .dontAnimate()
            .centerCrop()
        com.bumptech.glide.Glide.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    @JvmStatic
    fun loadRoundImage(imageView: ImageView, url: String?, radius: Int, @DrawableRes placeholder: Int, @DrawableRes error: Int) =
        loadRoundedCornerImage(imageView, url, radius, placeholder, error)

    @JvmStatic
    fun loadRoundedImage(imageView: ImageView, url: String?, radius: Int, @DrawableRes placeholder: Int, @DrawableRes error: Int) =
        loadRoundedCornerImage(imageView, url, radius, placeholder, error)

    @JvmStatic
    fun loadRes(imageView: ImageView, @DrawableRes res: Int) = loadResourceNoAnimate(imageView, res)

    @JvmStatic
    fun loadResource(imageView: ImageView, @DrawableRes res: Int) = loadResourceNoAnimate(imageView, res)

    @JvmStatic
    fun loadGif(imageView: ImageView, @DrawableRes res: Int) = loadGifResource(imageView, res)

    @JvmStatic
    fun loadDrawable(imageView: ImageView, @DrawableRes res: Int) = loadResourceNoAnimate(imageView, res)

    @JvmStatic
    fun setDrawableResource(imageView: ImageView, @DrawableRes resId: Int) = loadResourceNoAnimate(imageView, resId)

    fun loadBitmap(context: Context, url: String, width: Int, height: Int): Bitmap? =
        loadBitmapSync(context, url, width, height)

    /**
     * Scales the bitmap to the target width and keeps the target height from [offsetY] down.
     */
    private class OffsetTopCrop(private val offsetY: Int) : com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {
        override fun transform(
            pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int,
        ): Bitmap {
            // The scale fits the source width to outWidth. Example: a 1000x2000 source with
            // outWidth 500, outHeight 400 and offsetY 100 scales to 500x1000. Then top = min(100,
            // 999) = 100 and height = min(400, 900) = 400, so a 500x400 region from y=100 is
            // returned.
            val scale = outWidth.toFloat() / toTransform.width
            val scaled = Bitmap.createScaledBitmap(toTransform, outWidth, Math.max(1, (toTransform.height * scale).toInt()), true)
            // top is clamped to the last row and height to the rows left below it, so createBitmap
            // never reads past the scaled image. With offsetY 2000 in the example above, top
            // becomes 999 and height becomes 1.
            val top = Math.min(offsetY, Math.max(0, scaled.height - 1))
            val height = Math.min(outHeight, scaled.height - top)
            return Bitmap.createBitmap(scaled, 0, top, outWidth, height)
        }

        // offsetY is part of the disk cache key, so results cropped from different offsets are
        // cached apart.
        override fun updateDiskCacheKey(messageDigest: java.security.MessageDigest) {
            messageDigest.update("app.image2.OffsetTopCrop$offsetY".toByteArray(com.bumptech.glide.load.Key.CHARSET))
        }

        // equals and hashCode both depend only on offsetY, so two instances with the same offset
        // count as the same transformation for Glide's cache keys.
        override fun equals(other: Any?): Boolean = other is OffsetTopCrop && other.offsetY == offsetY

        override fun hashCode(): Int = offsetY + 31 * OffsetTopCrop::class.java.name.hashCode()
    }

    /**
     * This Int overload loads a resource. A null argument resolves to the String? overload
     * instead.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, @DrawableRes res: Int) = loadResourceNoAnimate(imageView, res)
}
