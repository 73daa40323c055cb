/*
 * Extends ImageSpan so a TextView can show a remote image inline. The span starts a Glide load for
 * the URL at construction. When the image arrives it is sized and stored in loaded, and the
 * TextView's text is set again so layout calls getSize and draw afresh. Until then every measure
 * and draw goes to ImageSpan with the placeholder.
 */
package app.ui.drawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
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

    /**
     * Null until Glide delivers the image; while it is null, getDrawable, getSize and draw fall
     * back to the placeholder.
     */
    private var loaded: Drawable? = null

    init {
        // A null or empty url starts no load, so the placeholder stays.
        if (!url.isNullOrEmpty()) {
            Glide.with(textView.context)
                .load(url)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // With width 0 and height 40, an image of 120 by 60 gets a width of 120 *
                        // 40 / 60 = 80. A zero intrinsic height falls back to a square of side
                        // height.
                        val w = if (width > 0) width
                        else if (resource.intrinsicHeight > 0) resource.intrinsicWidth * height / resource.intrinsicHeight
                        else height
                        resource.setBounds(0, 0, w, height)
                        loaded = resource
                        // Setting the same text again makes the TextView lay out and draw its
                        // spans again with the new bounds.
                        textView.text = textView.text
                    }

                    // Nothing is released when Glide clears the target, so loaded keeps its
                    // drawable.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    override fun getDrawable(): Drawable = loaded ?: super.getDrawable()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Places the whole image above the baseline: ascent is its height and descent is 0, so the
        // line grows to fit. The width returned is the image's width.
        val d = loaded ?: return super.getSize(paint, text, start, end, fm)
        val rect = d.bounds
        if (fm != null) {
            fm.ascent = -rect.bottom
            fm.descent = 0
            fm.top = fm.ascent
            fm.bottom = 0
        }
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = loaded ?: return super.draw(canvas, text, start, end, x, top, y, bottom, paint)
        // save and restore keep the translation from shifting later drawing on the canvas.
        canvas.save()
        // By default the image sits on the bottom of the line. Baseline alignment lifts it by the
        // font descent, and center alignment centers it: with top 0, bottom 60 and an image of
        // height 40, transY is 30 - 20 = 10.
        var transY = bottom - d.bounds.bottom
        if (verticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) transY -= paint.fontMetricsInt.descent
        else if (verticalAlignment == DynamicDrawableSpan.ALIGN_CENTER) transY = top + (bottom - top) / 2 - d.bounds.height() / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
