/*
 * Shows a sticker message as a single image. The base holder first inflates the sticker layout
 * through addContainer. bindData then reads the StickerAttachment's catalog and chartlet names,
 * asks StickerManager for the matching uri and loads it into the thumbnail.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import app.image2.ImageLoader;

import com.netease.yunxin.kit.chatkit.ui.R;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageStickerViewBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.emoji.StickerManager;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;

/**
 * 聊天贴图视图
 */
public class ChatStickerViewHolder extends ChatBaseMessageViewHolder {

    private static final String TAG = "ChatStickerViewHolder";

    private ChatMessageStickerViewBinding binding;

    public ChatStickerViewHolder(@NonNull ChatBaseMessageViewHolderBinding binding, int viewType) {
        super(binding, viewType);
    }

    @Override
    public void addContainer() {
        binding = ChatMessageStickerViewBinding.inflate(LayoutInflater.from(parent.getContext()), getContainer(), true);
    }


    @Override
    public void bindData(ChatMessageBean message, ChatMessageBean lastMessage) {
        super.bindData(message, lastMessage);
        currentMessage = message;
        // The cast assumes the attachment is a StickerAttachment. A null attachment returns early
        // and leaves the thumbnail untouched.
        StickerAttachment attachment = (StickerAttachment) message.getMessageData().getMessage().getAttachment();
        if (null == attachment) {
            return;
        }
        String uri = StickerManager.getInstance().getStickerUri(attachment.getCatalog(), attachment.getChartLet());
        // A missing uri is turned into an empty string, so the loader always gets a non-null
        // value.
        if (null == uri) {
            uri = "";
        }
        ImageLoader.load(binding.thumbnail, uri, R.drawable.ic_img_failed);
    }
}
