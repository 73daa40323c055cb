/*
 * Renders a chat message that carries invite data. It shows the avatar, a truncated nickname and a
 * status line that depends on expiry, and picks a bubble background by message direction.
 * addContainer inflates the binding into the base holder's container, and bindData needs that to
 * have run first because it dereferences binding with !!. Each holder builds its two background
 * drawables lazily and caches them. The click handler checks expiry again at click time: an invite
 * that has lapsed switches to the ended text, and a live one posts its data on the "MULTI_INVITE"
 * event bus channel.
 */
package com.netease.yunxin.kit.chatkit.ui.custom

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.raltelio.framework.utils.data.MultiInviteData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageMultiInviteViewBinding
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder
import com.noober.background.drawable.DrawableCreator
import app.display.DisplayUtils
import app.ext.truncate
import app.image2.ImageLoader

class MultiInviteViewHolder : ChatBaseMessageViewHolder {
    /**
     * Converted from dp to pixels once per holder and shared by both cached backgrounds.
     */
    private val radius = DisplayUtils.dpToPx(12)
    private var drawLeft: Drawable? = null
    private var drawRight: Drawable? = null

    private val TAG = "MultiInviteViewHolder"

    // true: bubble with the bottom-left corner square, false: bottom-right corner square
    private fun getBackGround(isRobot: Boolean): Drawable? {

        if (isRobot) {
            // Each drawable is built only on first use and then reused on every later bind. Both
            // gradients use the same start and end colour, so the fill is flat.
            if (drawLeft == null) {
                drawLeft = DrawableCreator.Builder()
                    .setCornersRadius(radius.toFloat(), radius.toFloat(), 0f, radius.toFloat())
                    .setGradientColor(Color.parseColor("#336A8FFF"), Color.parseColor("#336A8FFF"))
                    .setGradientAngle(180)
                    .build()
            }
            return drawLeft
        } else {
            if (drawRight == null) {
                drawRight = DrawableCreator.Builder()
                    .setCornersRadius(radius.toFloat(), radius.toFloat(), radius.toFloat(), 0f)
                    .setGradientColor(Color.parseColor("#336A8FFF"), Color.parseColor("#336A8FFF"))
                    .setGradientAngle(180)
                    .build()
            }
            return drawRight
        }
    }

    private var binding: ChatMessageMultiInviteViewBinding? = null
    /**
     * Holds the invite of the most recently bound message, and the click listener reads it when
     * the click happens.
     */
    var data: MultiInviteData? = null

    constructor(itemView: View) : super(itemView)

    constructor(parent: ChatBaseMessageViewHolderBinding, viewType: Int) : super(
        parent,
        viewType
    )

    override fun addContainer() {
        binding = ChatMessageMultiInviteViewBinding.inflate(
            LayoutInflater.from(parent.context),
            container,
            true
        )
    }

    override fun bindData(message: ChatMessageBean, pre: ChatMessageBean?) {
        super.bindData(message, pre)

        this.currentMessage = message

        // Unchecked cast: any other attachment type throws ClassCastException here.
        val attachment: MultiInviteAttachment =
            message.messageData.message.attachment as MultiInviteAttachment

        // A message without invite data returns before any view is touched.
        if (attachment.inviteData == null) {
            return
        }
        data = attachment.inviteData

        binding!!.let {
            ImageLoader.loadRoundedImage(it.thumbnail, data!!.avatar, DisplayUtils.dpToPx(3), -1, -1)
            it.tvName.text = "${data!!.nickname.truncate(4)}邀请你一起来热聊"

            // Times are compared in milliseconds against the device clock. An expireTime that
            // equals the current time counts as ended.
            if (data!!.expireTime > System.currentTimeMillis()) {
                it.tvTime.text = "加入直播间聊天"
            } else {
                it.tvTime.text = "已结束"
            }

            // Direction value 0 takes the bubble from getBackGround(false), and any other value
            // takes the getBackGround(true) bubble.
            if (message.messageData.message.direct.value == 0) {
                it.parent.background = getBackGround(false)
            } else {
                it.parent.background = getBackGround(true)
            }


            it.parent.setOnClickListener {
                // Expiry is re-evaluated on each click, so the label can change from joinable to
                // ended without a rebind.
                if (data!!.expireTime < System.currentTimeMillis()) {
                    binding!!.tvTime.text = "已结束"
                } else {
                    LiveEventBus.get<Any>("MULTI_INVITE").post(data)
                }
            }
        }
    }
}
