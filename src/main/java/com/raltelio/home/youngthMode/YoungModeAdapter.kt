/*
 * Binds each YoungthModeInfo to a grid cell, putting its name into the title text and its picture
 * URL into the background image with corners rounded by 8 dp converted to pixels.
 */
package com.raltelio.home.youngthMode

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.service.result.YoungthModeInfo
import com.raltelio.home.R
import app.ext.dpToPx as dpToPxInt
import app.image2.ImageLoader

class YoungModeAdapter : BaseQuickAdapter<YoungthModeInfo, BaseHolder>(R.layout.layout_youngth_mode_item) {
    override fun convert(holder: BaseHolder, item: YoungthModeInfo) {
        holder.setText(R.id.tvVideoName, item.name)
        ImageLoader.loadRoundedImage(holder.getView(R.id.imBgVideo), item.pictureUrl, 8.dpToPxInt(), -1, -1)
    }
}
