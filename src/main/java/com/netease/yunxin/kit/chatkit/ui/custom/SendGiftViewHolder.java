/*
 * Renders a send-gift chat message inside the shared message frame. addContainer inflates the gift
 * layout into the base container and has to run before bindData, which writes into that binding.
 * bindData reads the SendGiftAttachment from the message and fills in the sender, receiver and
 * gift images and texts. Nothing is filled in when the attachment or its gift data is null.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import app.image2.ImageLoader;

import com.raltelio.framework.utils.user.UserUtils;
import com.netease.yunxin.kit.chatkit.ui.R;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageSendGiftViewBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;

/**
 * 送礼消息
 */
public class SendGiftViewHolder extends ChatBaseMessageViewHolder {
    private static final String TAG = "SendGiftViewHolder";
    private ChatMessageSendGiftViewBinding binding;

    public SendGiftViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public SendGiftViewHolder(@NonNull ChatBaseMessageViewHolderBinding binding, int viewType) {
        super(binding, viewType);
    }

    @Override
    public void addContainer() {
        binding = ChatMessageSendGiftViewBinding.inflate(LayoutInflater.from(parent.getContext()), getContainer(), true);
    }

    @Override
    public void bindData(ChatMessageBean currentMessage, ChatMessageBean previousMessage) {
        super.bindData(currentMessage, previousMessage);
        this.currentMessage = currentMessage;
        // The cast assumes this holder is bound only to messages whose attachment is a
        // SendGiftAttachment; any other attachment type throws a ClassCastException here.
        SendGiftAttachment attachment = (SendGiftAttachment) currentMessage.getMessageData().getMessage().getAttachment();
        if (attachment != null && attachment.getSendGiftData() != null) {
            ImageLoader.loadWithError(binding.imageViewAvatarFrom, attachment.getSendGiftData().getFrom().getAvatar(), R.drawable.ic_img_failed);
            ImageLoader.loadWithError(binding.imageViewAvatarTo, attachment.getSendGiftData().getTo().getAvatar(), R.drawable.ic_img_failed);
            ImageLoader.loadWithError(binding.imageViewGift, attachment.getSendGiftData().getGift().getPicUrl(), R.drawable.ic_img_failed);


            // The local user id is turned into a string with String.valueOf so it can be compared
            // by equals with the sender id. A match picks the right-side background for the user's
            // own gifts, and anything else gets the left-side one.
            if (String.valueOf(UserUtils.getUserId()).equals(attachment.getSendGiftData().getFrom().getId())) {
                binding.imageViewBg.setImageResource(com.raltelio.framework.R.drawable.bg_club_send_right);
            } else {
                binding.imageViewBg.setImageResource(com.raltelio.framework.R.drawable.bg_club_send_left);
            }
            binding.textViewSendText.setText("送给");
            String name = attachment.getSendGiftData().getTo().getNickname();
            // Receiver nicknames longer than five characters are cut to five plus an ellipsis,
            // e.g. "Alexander" becomes "Alexa...". A null or empty name shows as blank text.
            if (!TextUtils.isEmpty(name)) {
                if (name.length() > 5) {
                    name = name.substring(0, 5) + "...";
                }
            } else {
                name = "";
            }
            binding.textViewNickName.setText(name);
            binding.textViewGiftName.setText(attachment.getSendGiftData().getGift().getName());
            // The count is shown with an x in front, e.g. a count of 3 shows as "x3".
            binding.textViewGiftCount.setText("x" + attachment.getSendGiftData().getGift().getCount());

        }

    }
}
