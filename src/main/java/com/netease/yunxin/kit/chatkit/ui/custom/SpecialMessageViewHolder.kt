/*
 * Renders a message whose attachment holds SpecialMessageData. It shows the picture only when it
 * has a URL and builds two styled lines from lists of text segments. Each segment is appended to a
 * SpannableStringBuilder and, when its colour string parses, gets a foreground colour span.
 * addContainer must inflate the binding before bindData writes to it, and a missing or different
 * attachment type leaves both lines empty.
 */
package com.netease.yunxin.kit.chatkit.ui.custom

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageSpecialViewBinding
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.loadImage

class SpecialMessageViewHolder(parent: ChatBaseMessageViewHolderBinding, viewType: Int) :
    ChatBaseMessageViewHolder(parent, viewType) {

    private var binding: ChatMessageSpecialViewBinding? = null

    override fun addContainer() {
        super.addContainer()
        binding = ChatMessageSpecialViewBinding.inflate(LayoutInflater.from(parent.context), container, true)
    }

    override fun bindData(data: ChatMessageBean?, pre: ChatMessageBean?) {
        super.bindData(data, pre)
        val attachment = data?.messageData?.message?.attachment as? SpecialMessageAttachment
        // The view is hidden when the picture URL is null or empty, but the load call below still
        // runs with an empty string.
        binding?.imageViewPic?.setVisibleOrGone(!attachment?.data?.getPic().isNullOrEmpty())
        binding?.imageViewPic?.loadImage(attachment?.data?.getPic().orEmpty())
        //first text
        val firstMsg = SpannableStringBuilder()
        attachment?.data?.getFirstMsg()?.forEach {
            firstMsg.append(it.getText())
            // A segment with a null or malformed colour string is appended without a colour span.
            val color = runCatching { Color.parseColor(it.getColor()) }.getOrNull() ?: return@forEach
            firstMsg.setSpan(
                ForegroundColorSpan(color),
                firstMsg.toString().indexOf(it.getText().toString()),
                firstMsg.toString()
                    .indexOf(it.getText().toString()) + it.getText()?.length.orZeroInt(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding?.textViewFirst?.text = firstMsg
        //second text
        val secondMsg = SpannableStringBuilder()
        // The second line is built exactly like the first, and uncoloured segments are skipped the
        // same way.
        attachment?.data?.getSecondMsg()?.forEach {
            secondMsg.append(it.getText())
            val color = runCatching { Color.parseColor(it.getColor()) }.getOrNull() ?: return@forEach
            secondMsg.setSpan(
                ForegroundColorSpan(color),
                secondMsg.toString().indexOf(it.getText().toString()),
                secondMsg.toString()
                    .indexOf(it.getText().toString()) + it.getText()?.length.orZeroInt(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding?.textViewSecond?.text = secondMsg
    }
}
