/*
 * Horizontal strip of rounded pictures built from a list of image strings. Construction inflates
 * the layout and creates the adapter. It then reads sizes, margins and radius from XML attributes
 * into this view's fields and copies them once into the adapter, so changing those fields later
 * does not reach the adapter. Setting data and click listeners just forwards to the adapter, whose
 * convert loads each picture and sizes its view by position.
 */
package com.raltelio.framework.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.buildImageUrl
import app.ext.dpToPxInt
import app.image2.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.raltelio.framework.R
import kotlinx.android.synthetic.main.item_picture_preview.view.*
import kotlinx.android.synthetic.main.layout_picture_preview.view.*

class PicturePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    // Sizes, margins and radius are plain numbers that the adapter passes through dpToPxInt.
    var imageViewWidth: Int = 88
    var imageViewHeight: Int = 88
    var imageMarginStart: Int = 0
    var imageMarginTop: Int = 0
    var imageMarginEnd: Int = 0
    var imageMarginBottom: Int = 0
    var pictureAdapter: PicturePreviewAdapter? = null
    var imageRadius: Int = 8

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_picture_preview, this)
        pictureAdapter = PicturePreviewAdapter()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = pictureAdapter
        }
        // Without XML attributes the fields keep their 88 and 8 defaults, matching the adapter's
        // own defaults below.
        readAttributes(context, attrs, defStyle)
        // This copy must come after readAttributes; doing it earlier would give the adapter only
        // the field defaults.
        pictureAdapter?.apply {
            imageWidth = this@PicturePreview.imageViewWidth
            imageHeight = this@PicturePreview.imageViewHeight
            imageMarginStart = this@PicturePreview.imageMarginStart
            imageMarginTop = this@PicturePreview.imageMarginTop
            imageMarginEnd = this@PicturePreview.imageMarginEnd
            imageMarginBottom = this@PicturePreview.imageMarginBottom
            imageRadius = this@PicturePreview.imageRadius
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // With null attrs nothing is read and every field keeps its default.
        attrs?.let {
            val obtainStyle = context.obtainStyledAttributes(attrs, R.styleable.PicturePreview, defStyle, -1)
            imageViewWidth =
                obtainStyle.getInteger(R.styleable.PicturePreview_imageViewWidth, 88)
            imageViewHeight =
                obtainStyle.getInteger(R.styleable.PicturePreview_imageViewHeight, 88)
            // Margins fall back to their current values (0), while width, height and radius fall
            // back to fixed literals equal to the field defaults.
            imageMarginStart =
                obtainStyle.getInteger(R.styleable.PicturePreview_marginStart, imageMarginStart)
            imageMarginTop = obtainStyle.getInteger(R.styleable.PicturePreview_marginTop, imageMarginTop)
            imageMarginEnd = obtainStyle.getInteger(R.styleable.PicturePreview_marginEnd, imageMarginEnd)
            imageMarginBottom =
                obtainStyle.getInteger(R.styleable.PicturePreview_marginBottom, imageMarginBottom)
            imageRadius = obtainStyle.getInteger(R.styleable.PicturePreview_radius, 8)
            obtainStyle.recycle()
        }
    }

    companion object

    fun setPictureData(data: MutableList<String>) {
        pictureAdapter?.setNewInstance(data)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        pictureAdapter?.setOnItemClickListener(listener)
    }

    class PicturePreviewAdapter :
        BaseQuickAdapter<String, BaseHolder>(R.layout.item_picture_preview) {

        var imageWidth: Int = 88
        var imageHeight: Int = 88
        var imageMarginStart: Int = 0
        var imageMarginTop: Int = 0
        var imageMarginEnd: Int = 0
        var imageMarginBottom: Int = 0
        var imageRadius: Int = 8

        override fun convert(holder: BaseHolder, item: String) {
            // The item string becomes the load URL through buildImageUrl with fixed arguments, and
            // the radius is converted before being passed on.
            val url = item.buildImageUrl(1, 200, null, 100)
            val radius = dpToPxInt(imageRadius)
            // The same grey drawable is given for both of the last two arguments.
            ImageLoader.loadRoundImage(
                holder.containerView.imageViewPicture,
                url,
                radius,
                R.drawable.default_picture_grey,
                R.drawable.default_picture_grey
            )
            //设置ImageView对应的宽和高
            val layoutParams = holder.containerView.imageViewPicture.layoutParams
            // Width, height and margins are only applied when the picture view's params are
            // LinearLayout.LayoutParams.
            val linearLayoutParams = layoutParams as? LinearLayout.LayoutParams
            linearLayoutParams?.apply {
                width = dpToPxInt(imageWidth)
                height = dpToPxInt(imageHeight)
                val layoutPosition = holder.layoutPosition
                // The first item gets zero margins and every later one gets the configured
                // margins. With imageMarginStart 8, the first picture sits flush with the start
                // edge and each next one starts 8 after the previous one. The reset to zero
                // matters because a recycled holder keeps params changed for an earlier position.
                if (layoutPosition > 0) {
                    setMargins(
                        dpToPxInt(imageMarginStart),
                        dpToPxInt(imageMarginTop),
                        dpToPxInt(imageMarginEnd),
                        dpToPxInt(imageMarginBottom)
                    )
                } else {
                    setMargins(0, 0, 0, 0)
                }
            }
            // Setting the params back requests a new layout, so the changed size and margins take
            // effect.
            holder.containerView.imageViewPicture.layoutParams = linearLayoutParams
        }
    }
}
