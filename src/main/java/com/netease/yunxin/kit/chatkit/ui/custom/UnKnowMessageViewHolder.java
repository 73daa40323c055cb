/*
 * Shows a message as a fixed unknown-message layout inside the shared message frame. Only
 * addContainer is overridden, and it inflates that layout into the base container. bindData is
 * inherited unchanged, so no attachment data is read and such messages differ only in what the
 * base holder binds.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageUnknowBinding;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;

public class UnKnowMessageViewHolder extends ChatBaseMessageViewHolder {
    private static final String TAG = "TeamJoinViewHolder";
    private ChatMessageUnknowBinding binding;

    public UnKnowMessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public UnKnowMessageViewHolder(@NonNull ChatBaseMessageViewHolderBinding binding, int viewType) {
        super(binding, viewType);
    }

    @Override
    public void addContainer() {
        binding = ChatMessageUnknowBinding.inflate(LayoutInflater.from(parent.getContext()), getContainer(), true);
    }
}
