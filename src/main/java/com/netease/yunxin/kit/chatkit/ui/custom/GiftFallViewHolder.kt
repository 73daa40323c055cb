/*
 * Renders a gift-fall (airdrop) chat message as a gradient card whose label, opacity and tap
 * action follow a claim state, and keeps that state in sync with claim results. addContainer
 * inflates the card. bindData then reads the state stored in the message's local extension and
 * records the message in chatMsgMap by airdropLogId. While the holder is attached, observer
 * listens on the GIFT_FALL_SUCCESS bus. For each GiftFallMsg it writes the new state back into the
 * stored message, persists it through MsgService, and restyles the card if the card shows the same
 * airdrop. Taps either post a CLICK_GIFT_FALL event or open the detail web page.
 */
package com.netease.yunxin.kit.chatkit.ui.custom

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.display.DisplayUtils
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.ext.replacePlaceholders
import com.raltelio.framework.service.result.GiftFallMsg
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.yunxin.kit.chatkit.ui.R
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageGiftFallBinding
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder
import com.noober.background.drawable.DrawableCreator
import app.log.Logger

class GiftFallViewHolder(parent: ChatBaseMessageViewHolderBinding, viewType: Int) : ChatBaseMessageViewHolder(parent, viewType) {
    /**
     * Null until addContainer runs, and every later access unwraps it with !!, so bindData and
     * observer updates rely on addContainer having been called first.
     */
    private var binding: ChatMessageGiftFallBinding? = null
    /**
     * The last bean bound here; observer compares its airdropLogId with incoming results so that
     * only the card currently showing that airdrop is restyled.
     */
    var currentData: ChatMessageBean? = null
    private val radius: Int = DisplayUtils.dpToPx(12)
    /**
     * Built lazily and cached per holder, so rebinding reuses the same drawable instead of
     * building a new one each time.
     */
    private var drawLeft: Drawable? = null
    private var drawRight: Drawable? = null
    /**
     * Returns a two-stop gradient with 12dp corners; the left and right variants differ only in
     * which corner argument is zero, which gives the card one square corner on one side.
     */
    private fun getBackGround(isLeft: Boolean): Drawable? {
        return if (isLeft) {
            if (drawLeft == null)
                drawLeft = DrawableCreator.Builder()
                    .setCornersRadius(radius.toFloat(), radius.toFloat(), 0f, radius.toFloat())
                    .setGradientColor(Color.parseColor("#FF8F51"), Color.parseColor("#FFE094"))
                    .setGradientAngle(180)
                    .build()
            drawLeft
        } else {
            if (drawRight == null)
                drawRight = DrawableCreator.Builder()
                    .setCornersRadius(radius.toFloat(), radius.toFloat(), radius.toFloat(), 0f)
                    .setGradientColor(Color.parseColor("#FF8F51"), Color.parseColor("#FFE094"))
                    .setGradientAngle(180)
                    .build()
            drawRight
        }
    }

    var TAG = "GiftFallViewHolder"
    override fun addContainer() {
        super.addContainer()
        // Attaching to container (true) places the card inside the base holder's message area.
        binding = ChatMessageGiftFallBinding.inflate(LayoutInflater.from(parent.context), container, true)
    }

    override fun bindData(data: ChatMessageBean, position: ChatMessageBean?) {
        super.bindData(data, position)
        val attachment = data.messageData.message.attachment as GiftFallAttachment
        if (attachment.giftFallMsg == null) return

        currentData = data
        // The local extension holds the claim state written by observer; a missing map or a
        // non-Int value leaves state at 0, the unclaimed default.
        val stateExtension = data.messageData.message.localExtension

        var state = 0
        // Keyed by airdropLogId so a later GIFT_FALL_SUCCESS result can find this exact message
        // object; binding the same airdrop again overwrites the entry.
        chatMsgMap[attachment.giftFallMsg.airdropLogId] = data.messageData.message
        Logger.debug(TAG, "chatMsgMap put msg :" + data.messageData.message.hashCode())
        if (stateExtension != null && stateExtension.get("state") is Int)
            state = stateExtension.get("state") as Int
        // Defaults are reset before the state switch because holders are recycled: without this
        // reset, a card bound after a claimed one would keep the dimmed look and the detail-page
        // click.
        binding!!.tvName.setText("点击领取")
        binding!!.parent.alpha = 1f
        binding!!.parent.setOnClickListener {
            LiveEventBusHelper.postEvent(MultipleEvent("CLICK_GIFT_FALL", attachment.giftFallMsg))
        }
        // State 1 (claimed) and state 2 (all taken) dim the card to 0.6 and switch the tap to the
        // detail page; any other value keeps the unclaimed defaults.
        when (state) {
            1 -> {
                binding!!.tvName.setText("已领取")
                binding!!.parent.alpha = 0.6f
                binding!!.parent.setOnClickListener {
                    jump2GiftFallDetail(attachment)
                }
            }
            2 -> {
                binding!!.tvName.setText("被抢完")
                binding!!.parent.alpha = 0.6f
                binding!!.parent.setOnClickListener {
                    jump2GiftFallDetail(attachment)
                }
            }
        }

        // Direction value 0 gets the right-hand background variant, and any other value gets the
        // left-hand one.
        if (data.messageData.message.direct.value == 0) {
            binding!!.parent.background = getBackGround(false)
        } else {
            binding!!.parent.background = getBackGround(true)
        }
        // remove background of llyMessage
        val llyMessage = container.parent as ViewGroup
        // The container's parent must be a ViewGroup that holds llyMessage; clearing that view's
        // background lets the gradient card show without the normal bubble behind it.
        llyMessage.findViewById<View>(R.id.llyMessage).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Maps airdropLogId to the message last bound for it. Only bindData fills it and only observer
     * reads it, so results for airdrops this holder never bound are ignored.
     */
    var chatMsgMap = HashMap<String, IMMessage?>()

    /**
     * Example: a GiftFallMsg with airdropLogId A and state 2 replaces the local extension of the
     * stored message for A with {state=2}, dropping any other keys, and saves it. If currentData
     * also shows A, the label becomes 被抢完 and the tap opens the detail page. If no message for A
     * is stored, msgState stays 0 and the card is left unchanged.
     */
    var observer = Observer<Any> { msg ->
        if (msg is GiftFallMsg) {
            var msgState = 0
            chatMsgMap[msg.airdropLogId]?.let { message ->
                val map = hashMapOf<String, Any>()
                map["state"] = msg.state
                msgState = msg.state
                message.setLocalExtension(map)
                Logger.debug(TAG, "setLocalExtension :" + message.hashCode())
                // Persisting the message keeps the state across reloads, because bindData reads it
                // back from the local extension.
                NIMClient.getService(MsgService::class.java).updateIMMessage(message)
            }
            currentData?.let { bean ->
                val attachment = bean.messageData.message.attachment as GiftFallAttachment
                val giftFallMsg = attachment.giftFallMsg
                if (giftFallMsg != null && giftFallMsg.airdropLogId == msg.airdropLogId) {
                    when (msgState) {
                        1 -> {
                            binding!!.tvName.setText("已领取")
                            binding!!.parent.alpha = 0.6f
                            binding!!.parent.setOnClickListener {
                                jump2GiftFallDetail(attachment)
                            }
                        }
                        2 -> {
                            binding!!.tvName.setText("被抢完")
                            binding!!.parent.alpha = 0.6f
                            binding!!.parent.setOnClickListener {
                                jump2GiftFallDetail(attachment)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun jump2GiftFallDetail(attachment: GiftFallAttachment) {
        // The lambda's last expression is its result: the gift cost detail template with
        // airdropLogId substituted.
        WebViewBuilder.launch { h5FlintResult, _ ->
            val param = HashMap<String, String>()
            param["airdropLogId"] = attachment.giftFallMsg.airdropLogId
            h5FlintResult.getGiftCostDetail().replacePlaceholders(param)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not tied to a lifecycle, so it is paired with removal on detach; this
        // way only attached holders react to results.
        LiveEventBus.get<Any>("GIFT_FALL_SUCCESS").observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveEventBus.get<Any>("GIFT_FALL_SUCCESS").removeObserver(observer)
    }
}
