package app.ui.drawable

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 先显示占位图，网络图片加载完成后替换并刷新所在的TextView
 * A width of 0 keeps the image's aspect ratio for the given height.
 */
open class ViewDrawableSpan(
    private val textView: TextView,
    url: String?,
    placeholder: Drawable,
    private val width: Int,
    private val height: Int
) : ImageSpan(placeholder) {

    private var loaded: Drawable? = null

    init {
        if (!url.isNullOrEmpty()) {
            Glide.with(textView.context)
                .load(url)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val w = if (width > 0) width
                        else if (resource.intrinsicHeight > 0) resource.intrinsicWidth * height / resource.intrinsicHeight
                        else height
                        resource.setBounds(0, 0, w, height)
                        loaded = resource
                        textView.text = textView.text
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    override fun getDrawable(): Drawable = loaded ?: super.getDrawable()
}
