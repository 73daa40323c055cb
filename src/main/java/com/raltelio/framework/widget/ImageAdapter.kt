/*
 * Binds a list of image strings to image_selecter items: an empty string only sets the footer's
 * visibility and loads nothing, and any other string is loaded into the image view with corners
 * rounded by 8 dp.
 */
package com.raltelio.framework.widget

import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.setVisibleOrInvisible

import app.ext.dpToPxInt

import app.image2.ImageLoader

class ImageAdapter : BaseQuickAdapter<String, BaseHolder> {
    public constructor() : super(R.layout.item_image_selecter)

    override fun convert(holder: BaseHolder, item: String) {
        holder.itemView.findViewById<RelativeLayout>(R.id.footer)
            .setVisibleOrInvisible(item.isEmpty())

        if (item.isEmpty()) {
            return
        }

        val imageView= holder.itemView.findViewById<ImageView>(R.id.image)
        ImageLoader.loadRoundedImage(imageView, item, dpToPxInt(8), -1, -1)
    }
}
