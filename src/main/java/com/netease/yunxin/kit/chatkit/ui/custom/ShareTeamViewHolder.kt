/*
 * Renders a shared live-room message as a card. The card has a white rounded background shaped by
 * message direction, a title that falls back to a default, a fixed "watch live" button, and a
 * cover image with placeholders. addContainer calls super and then inflates the binding, which
 * bindData reads; the cover load uses binding!!, so binding must exist before bindData runs.
 * Clicking the card reads the room id and channel from the attachment and asks the room module
 * service to enter that room. A room id that matches the current room's userId is refused instead.
 */
package com.netease.yunxin.kit.chatkit.ui.custom

import android.view.LayoutInflater
import com.raltelio.framework.R.color
import com.raltelio.framework.R.drawable
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.netease.yunxin.kit.chatkit.ui.R
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageShareTeamViewBinding
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder
import app.ui.drawable.DrawableFactory
import app.ext.dpToPx as dpToPxInt
import app.image2.ImageLoader
import app.ext.orDefault
import app.ext.orEmpty
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.ext.setDrawableResource
import app.router.ServiceLocator
import app.account.AccountManager

class ShareTeamViewHolder(parent: ChatBaseMessageViewHolderBinding, viewType: Int) :
    ChatBaseMessageViewHolder(parent, viewType) {

    private var binding: ChatMessageShareTeamViewBinding? = null

    override fun addContainer() {
        super.addContainer()
        binding = ChatMessageShareTeamViewBinding.inflate(
            LayoutInflater.from(parent.context),
            container,
            true
        )
    }

    override fun bindData(data: ChatMessageBean?, pre: ChatMessageBean?) {
        super.bindData(data, pre)
        // The safe cast yields null for any other attachment type, and then every field below
        // takes its fallback value.
        val shareAttachment = data?.messageData?.message?.attachment as? ShareTeamAttachment
        // Direction value 0 is treated as the right-hand side.
        val isRight = data?.messageData?.message?.direct?.value == 0
        if (isRight) {
            // The two branches differ only in which of the last two corner radii is zero.
            binding?.contentView?.background = DrawableFactory.instance.createCornersSolidDrawable(
                parent.context,
                color.white,
                8f, 8f, 8f, 0f
            )
        } else {
            binding?.contentView?.background = DrawableFactory.instance.createCornersSolidDrawable(
                parent.context,
                color.white,
                8f, 8f, 0f, 8f
            )
        }
        binding?.textViewTitle?.text =
            shareAttachment?.data?.getText().orDefault("我开播了, 大家来看看呀")
        //按钮
        binding?.let {
            // The icon and label are fixed and do not depend on the attachment data.
            it.imageViewAction.setDrawableResource(R.drawable.on_live_blue_gif)
            it.textViewState.text = "观看直播"
        }
        //封面
        ImageLoader.loadRoundedImage(
            binding!!.imageViewCover,
            shareAttachment?.data?.getPicUrl(),
            4.dpToPxInt(),
            drawable.default_cover_holder_grey,
            drawable.default_cover_holder_grey
        )
        binding?.clickLayout?.setClickDelay {
            // When no room id is present, the value comes from orZeroLong.
            val roomId = shareAttachment?.data?.getRoomId().orZeroLong()
            // A room id equal to the room the user is in is refused with a toast instead of
            // re-entering it.
            if (roomId == AccountManager.instance.getRoomInfo().userId) {
                showToastOnMain("当前已经在该直播间中")
                return@setClickDelay
            }
            // If roomModuleService is null, the safe call skips entering the room without any
            // message.
            val roomService = ServiceLocator.roomModuleService
            roomService?.enterRoom(
                roomId = roomId,
                callChannel = shareAttachment?.data?.getChannelName().orEmpty(),
                closeFlag = 0
            )
        }
    }

}
