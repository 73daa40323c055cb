/*
 * Implements the picture selector library's ImageEngine with Glide, covering album covers, grid
 * thumbnails, full images, bitmap callbacks and pausing or resuming requests. Both loadImage
 * overloads first check that the context's Activity is neither finishing nor destroyed, and skip
 * the load otherwise. loadAlbumCover, loadGridImage and loadImageBitmap load without that check.
 */
package app.image2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.bumptech.glide.Glide

/**
 * 图片加载
 */
object PictureImageEngine : ImageEngine {
    /**
     * 检测传递进来的Context类型对象是否已销毁
     */
    private fun isContextValid(context: Context?): Boolean {
        // Only one wrapper level is unwrapped. A ContextWrapper whose base is another wrapper
        // counts as valid, and so does any non-Activity context such as the application context.
        if (context is Activity) {
            return !isActivityInvalid(context)
        } else if (context is ContextWrapper) {
            if (context.baseContext is Activity) {
                return !isActivityInvalid(context.baseContext as Activity)
            }
        }
        return true
    }

    /**
     * 检测传递进来的Activity类型对象是否已销毁
     */
    private fun isActivityInvalid(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    /**
     * 加载相册目录封面
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        // sizeMultiplier 0.5 halves the 180x180 override, so the cover is decoded at 90x90 before
        // the centre crop.
        Glide.with(context)
            .asBitmap() // 强制动态图片作为静态图片加载
            .load(url)
            .override(180, 180) // 指定加载的目标大小
            .centerCrop()
            .sizeMultiplier(0.5f)
            .into(object : com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                // setResource is overridden so the view gets a rounded drawable instead of the
                // plain bitmap. cornerRadius is in pixels, so the corners here use 8 px.
                override fun setResource(bitmap: Bitmap?) {
                    // 使用Glide加载bitmap默认是不会变圆角的，所以需要使用RoundedBitmapDrawableFactory构建圆角的bitmap
                    val drawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                    drawable.cornerRadius = 8f
                    imageView.setImageDrawable(drawable)
                }
            })
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells request a fixed 200x200 size with a centre crop, whatever size the view is
        // measured at.
        Glide.with(context)
            .load(url)
            .override(200, 200) // 指定加载的目标大小
            .centerCrop()
            .into(imageView)
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!isContextValid(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }


    /**
     * 加载指定大小的图片
     *
     * @param context  上下文
     * @param url      图片路径
     * @param width    期望加载的图片宽
     * @param height   期望加载的图片高
     * @param callback 加载结果回调
     */
    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        if (!isContextValid(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    /**
     * Delivers the decoded bitmap, or null on failure, through callback. With a null callback the
     * load still runs but nobody is told the result.
     */
    fun loadImageBitmap(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        callback: OnCallbackListener<Bitmap?>?,
    ) {
        // 如果url为空，则走失败回调
        if (url.isEmpty()) {
            callback?.onCall(null)
            return
        }

        // The CustomTarget is built without a size of its own, so the override decides the decode
        // size.
        Glide.with(context)
            .asBitmap() // 强制动态图片作为静态图片加载
            .override(width, height) // 指定加载的目标大小
            .load(url)
            .into(object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback?.onCall(null)
                }

                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    callback?.onCall(resource)
                }

                // Nothing needs releasing, since the bitmap is handed to the callback and not held
                // by this target.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // no-op
                }
            })
    }

    /**
     * 暂停请求
     *
     * @param context 上下文
     */
    override fun pauseRequests(context: Context?) {
        // A null context throws NullPointerException before Glide is reached. Requests are paused
        // on the RequestManager for this context, so resumeRequests needs a context that maps to
        // the same manager.
        Glide.with(context!!).pauseRequests()
    }

    /**
     * 恢复请求
     *
     * @param context 上下文
     */
    override fun resumeRequests(context: Context?) {
        Glide.with(context!!).resumeRequests()
    }
}
