/*
 * Shows each bottom-bar action as an image taken from the item's drawable resource id.
 */
package com.raltelio.room.liveroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.RoomBottomActionData
import kotlinx.android.synthetic.main.item_room_bottom_action.view.*

class RoomBottomActionAdapter :
    BaseQuickAdapter<RoomBottomActionData, BaseHolder>(R.layout.item_room_bottom_action) {
    override fun convert(holder: BaseHolder, item: RoomBottomActionData) {
        holder.containerView.apply {
            // When resId is null the image view is not touched in this bind.
            item.resId?.let {
                imageView.setImageResource(it)
            }
        }
    }
}
