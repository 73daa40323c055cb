/*
 * Holds the room list shown as scrollable pages and offers helpers to replace, append, prepend or
 * add data at both ends. Page content is not bound in convert, which only logs. Instead, the
 * page's window attach and detach events are forwarded to an optional listener, which receives the
 * holder.
 */
package com.raltelio.room.liveroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.live.base.RoomData
import com.raltelio.room.R
import app.log.Logger

/**
 * 直播间列表的viewpager适配器
 */
class RoomScrollPagerAdapter :
    BaseQuickAdapter<RoomData, BaseHolder>(R.layout.view_broad_cast_room_detail) {

    /**
     * Set by the owner to react when a page view enters or leaves the window. When it is null, the
     * events are only logged.
     */
    var itemViewAttachListener: ViewAttachListener? = null
    val TAG = "RoomScrollPagerAdapter"

    interface ViewAttachListener {
        fun onViewDetached(holder: BaseHolder)
        fun onViewAttached(holder: BaseHolder)
    }
    fun setData(list: List<RoomData>) {
        setList(list)
    }

    fun addDataAfter(list: List<RoomData>) {
        addData(list)
    }

    /**
     * Inserts at position 0, so the new list's first element becomes the first page.
     */
    fun addDataBefore(list: List<RoomData>) {
        addData(0, list)
    }

    /**
     * The head list goes in front and the foot list is appended after the existing items. Because
     * the foot list is added at the end, the head insertion does not change where it lands.
     */
    fun addDataBoth(headlist: List<RoomData>, footList: List<RoomData>) {
        addData(0, headlist)
        addData(footList)
    }

    /**
     * Only logs the position and roomId; nothing in the page view is filled here.
     */
    override fun convert(holder: BaseHolder, item: RoomData) {
        Logger.info(
            TAG,
            "convert:${holder.bindingAdapterPosition}   ${item.roomId}"
        )

    }


    override fun onViewDetachedFromWindow(holder: BaseHolder) {
        super.onViewDetachedFromWindow(holder)
        Logger.info(
            TAG,
            "onViewDetachedFromWindow:${holder.bindingAdapterPosition}"
        )
        // The listener runs after the base adapter has handled the detach.
        itemViewAttachListener?.onViewDetached(holder)
    }

    override fun onViewAttachedToWindow(holder: BaseHolder) {
        super.onViewAttachedToWindow(holder)
        Logger.info(
            TAG,
            "onViewAttachedToWindow:${holder.bindingAdapterPosition}  "
        )
        itemViewAttachListener?.onViewAttached(holder)
    }
}
