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
     * This is a resource id from R.color, not an ARGB value, and it is passed as the placeholder
     * and error resource.
     */
    private val placeholderColor: Int = R.color.color_EEEEEE
    /**
     * Placeholder and error share one resource, so a failed load looks the same as one still
     * loading.
     */
    private val errorColor: Int = placeholderColor

    /**
     * This is a parsed ARGB value and is not interchangeable with the resource id in
     * placeholderColor.
     */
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
        val options = RequestOptions()
            .placeholder(default) //占位图
            .error(error) // 错误显示图
            .dontAnimate()
            .transform(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                RadiusTransformation(imageView.context, radius),
            )
        GlideApp.with(imageView.context)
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
        GlideApp.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }


    @JvmStatic
    fun loadGifResource(imageView: ImageView, res: Int) {
        val options = RequestOptions()
            .placeholder(placeholderColor)
            .error(errorColor)
        GlideApp.with(imageView.context)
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
        GlideApp.with(imageView.context)
            .load(res)
            .apply(options)
            .into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        // The placeholder and error images are both the same gray color resource.
        loadImageAllCache(imageView, url, placeholderColor, errorColor)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(imageView: ImageView, url: String?, @DrawableRes placeholder:Int) {
        // The placeholder argument is used as the error image; the placeholder stays the gray
        // color.
        loadImageAllCache(imageView, url, placeholderColor, placeholder)
    }

    /**
     *  load image by url
     */
    @JvmStatic
    fun loadImageAllCache(imageView: ImageView, url: String?, @DrawableRes default:Int, @DrawableRes error:Int) {
        val options = RequestOptions()
            .placeholder(default) //占位图
            .error(error) // 错误显示图
            .dontAnimate()
            .centerCrop()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
        GlideApp.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    /**
     *  可用于加载本地路径图片
     */
    @JvmStatic
    fun loadFileNoCache(imageView: ImageView, path: String) {
        // This passes m2.c_2.b where loadImageAllCache passes m2.c_2.a.
        val options = RequestOptions()
            .placeholder(placeholderColor)
            .error(errorColor)
            .dontAnimate()
            .centerCrop()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
        GlideApp.with(imageView.context)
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
        val options = RequestOptions()
            .placeholder(placeholderColor)
            .error(errorColor)
            .dontAnimate()
            .transform(*bitmapTransformations)
        GlideApp.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    @JvmStatic
    fun loadRoundedCornerImage(imageView: ImageView, url: String?, roundedCornerRadius: Int, @DrawableRes resId: Int = -1, @DrawableRes errorId: Int = -1) {
        val options = RequestOptions()
            .placeholder(resId)
            .error(errorId)
            .dontAnimate()
            .transform(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                RoundedCornersTransformation(roundedCornerRadius, 0),
            )
        GlideApp.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    /**
     * 加载到临时ImageView中，若此时已有图片则返回其Bitmap
     */
    fun loadBitmapSync(context: Context, url: String, width: Int, height: Int): Bitmap? {
        // This returns a bitmap only if the ImageView already holds a drawable right after x0
        // returns; otherwise it returns null. A drawable that is not a BitmapDrawable throws
        // ClassCastException, which is caught and also gives null. Without @JvmStatic, Java
        // callers must go through ImageLoader.INSTANCE.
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
     * The names other callers use for the loads above: [load], [loadUrl] and [display] (URL first)
     * load a URL with the gray placeholder; with an error image, that image shows on failure.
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

    @JvmStatic
    fun loadImage(imageView: ImageView, @DrawableRes res: Int) = loadResourceNoAnimate(imageView, res)
}
