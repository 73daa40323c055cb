/*
 * Shows a fixed placeholder row for a message. addContainer inflates the not-supported layout into
 * the base container. bindData only runs the base binding and records the current message, so
 * nothing in the row depends on the message's content.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageNotSupportBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;

/**
 * 不支持的消息类型
 */
public class NotSupportViewHolder extends ChatBaseMessageViewHolder {
    private static final String TAG = "NotSupportViewHolder";

    private ChatMessageNotSupportBinding binding;

    public NotSupportViewHolder(@NonNull ChatBaseMessageViewHolderBinding binding, int viewType) {
        super(binding, viewType);
    }

    @Override
    public void addContainer() {
       // Passing true attaches the inflated layout to the base holder's container at once.
       binding = ChatMessageNotSupportBinding.inflate(LayoutInflater.from(parent.getContext()), getContainer(), true);
    }

    @Override
    public void bindData(ChatMessageBean message, ChatMessageBean lastMessage) {
        super.bindData(message, lastMessage);
        // currentMessage is set after the base binding, the same way the other custom holders here
        // do it.
        currentMessage = message;
    }
}
