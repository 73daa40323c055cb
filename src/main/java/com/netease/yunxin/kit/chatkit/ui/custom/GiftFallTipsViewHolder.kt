/*
 * Renders a gift tip message as small grey text made of separately coloured segments. addContainer
 * inflates the text layout into the base holder's container. bindData runs the base binding, reads
 * the message's GiftFallTipsAttachment and joins its segments into one spannable string.
 */
package com.netease.yunxin.kit.chatkit.ui.custom

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View

import com.netease.yunxin.kit.chatkit.ui.ChatMessageType
import com.netease.yunxin.kit.chatkit.ui.R
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageTextViewHolderBinding
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder
import com.netease.yunxin.kit.corekit.im.IMKitClient

import com.angcyo.widget.span.span as buildSpan

class GiftFallTipsViewHolder : ChatBaseMessageViewHolder {
    var textBinding: ChatMessageTextViewHolderBinding? = null

    /**
     * The viewType argument is ignored, and the base class always receives TIP_MESSAGE_VIEW_TYPE.
     */
    constructor(parent: ChatBaseMessageViewHolderBinding, viewType: Int) :
        super(parent, ChatMessageType.TIP_MESSAGE_VIEW_TYPE)

    override fun addContainer() {
        // bindData dereferences textBinding with !!, so this must run before any bind.
        textBinding = ChatMessageTextViewHolderBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), container, true
        )
    }

    override fun bindData(
        message: ChatMessageBean,
        bean: ChatMessageBean?
    ) {
        super.bindData(message, bean)
        val read = message.messageData.message

        val attachment = read.attachment
        // An attachment of another type, or a null one, makes this cast throw.
        val dataMsg = (attachment as GiftFallTipsAttachment).dataM0sg
        // Returning here leaves the text view exactly as the previous bind left it.
        if (dataMsg == null) return
        // This base colour shows only on segments that get no span colour of their own.
        textBinding!!.messageText.setTextColor(
            IMKitClient.getApplicationContext().resources
                .getColor(R.color.color_999999)
        )
        textBinding!!.messageText.textSize = 12f
        val spannableStringBuilder = SpannableStringBuilder()
        // For segments ("Sent ", "#FF0000") and ("rose", "bad"), the text reads "Sent rose", with
        // "Sent " in red and "rose" in the grey base colour.
        for (i in dataMsg.msg.indices) {
            spannableStringBuilder.append(buildSpan {
                // Each tip segment gets its own colour; one with a malformed or null colour string
                // is appended without a colour.
                append(dataMsg.msg[i].displayText) { runCatching { Color.parseColor(dataMsg.msg[i].color) }.getOrNull()?.let { foregroundColor(it) } }
            })
        }
        textBinding!!.messageText.text = spannableStringBuilder
    }

    constructor(view: View) : super(view)
}
