// Stand-in for the NetEase IM UIKit's chat text message holder
// (com.netease.yunxin.kit.chatkit.ui.view.message.viewholder): a text message's text, or a custom message's summary.
package com.netease.yunxin.kit.chatkit.ui.view.message.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient;
import com.netease.yunxin.kit.chatkit.ui.R;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageTextViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.MessageProperties;
import com.netease.yunxin.kit.corekit.im.model.AttachmentContent;

public class ChatTextMessageViewHolder extends ChatBaseMessageViewHolder {
    private ChatMessageTextViewHolderBinding textBinding;

    public ChatTextMessageViewHolder(@NonNull ChatBaseMessageViewHolderBinding binding, int viewType) {
        super(binding, viewType);
    }

    @Override
    public void addContainer() {
        textBinding = ChatMessageTextViewHolderBinding.inflate(LayoutInflater.from(parent.getContext()), getContainer(),
                true);
    }

    @Override
    public void bindData(ChatMessageBean message, ChatMessageBean lastMessage) {
        super.bindData(message, lastMessage);
        IMMessage imMessage = message.getMessageData().getMessage();
        String text = imMessage.getContent();
        if (imMessage.getMsgType() == MsgTypeEnum.custom) {
            MsgAttachment attachment = imMessage.getAttachment();
            text = attachment instanceof AttachmentContent ? ((AttachmentContent) attachment).getContent()
                    : parent.getContext().getString(R.string.chat_reply_message_brief_custom);
        }
        // In this stub emoji codes in the text are shown as typed. The kit's text holder draws
        // them as emoji images.
        textBinding.messageText.setText(text);
        boolean self = imMessage.getDirect() == MsgDirectionEnum.Out;
        MessageProperties properties = ChatKitClient.getChatUIConfig().messageProperties;
        int color = properties == null ? 0 : self ? properties.sendMessageTextColor : properties.messageTextColor;
        textBinding.messageText.setTextColor(color != 0 ? color : self ? Color.WHITE : Color.parseColor("#333333"));
        if (properties != null && properties.messageTextSize > 0) {
            textBinding.messageText.setTextSize(properties.messageTextSize);
        }
    }
}
