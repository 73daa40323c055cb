// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.view.message.ChatMessageListView: the list of a
// chat's messages, oldest at the top, with holders from the ChatUIConfig's factory.
package com.netease.yunxin.kit.chatkit.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.yunxin.kit.chatkit.ui.ChatKitClient;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub's list shows only the messages handed to it and loads nothing more when scrolled to
 * the top. The kit's list pulls in older messages as the user scrolls up.
 */
public class ChatMessageListView extends RecyclerView {
    private final List<ChatMessageBean> messages = new ArrayList<>();
    private ChatMessageViewHolderFactory factory;

    public ChatMessageListView(@NonNull Context context) {
        this(context, null);
    }

    public ChatMessageListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        setAdapter(new MessageAdapter());
    }

    private ChatMessageViewHolderFactory factory() {
        if (factory == null) {
            ChatMessageViewHolderFactory configured = ChatKitClient.getChatUIConfig().chatFactory;
            factory = configured != null ? configured : new com.netease.yunxin.kit.chatkit.ui.ChatDefaultFactory();
        }
        return factory;
    }

    public List<ChatMessageBean> getMessageList() {
        return messages;
    }

    /** Shows these messages instead of the ones shown. */
    public void setMessageList(List<ChatMessageBean> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
        scrollToEnd();
    }

    /** Adds a message at the end (a message already shown, by uuid, is shown anew in place). */
    public void appendMessage(ChatMessageBean message) {
        String uuid = message.getMessageData().getMessage().getUuid();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageData().getMessage().getUuid().equals(uuid)) {
                messages.set(i, message);
                getAdapter().notifyItemChanged(i);
                return;
            }
        }
        messages.add(message);
        getAdapter().notifyItemInserted(messages.size() - 1);
        scrollToEnd();
    }

    public void refreshMessages() {
        getAdapter().notifyDataSetChanged();
    }

    private void scrollToEnd() {
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    private class MessageAdapter extends Adapter<ChatBaseMessageViewHolder> {
        @NonNull
        @Override
        public ChatBaseMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return factory().createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatBaseMessageViewHolder holder, int position) {
            holder.bindData(messages.get(position), position > 0 ? messages.get(position - 1) : null);
        }

        @Override
        public int getItemViewType(int position) {
            return factory().getItemViewType(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ChatBaseMessageViewHolder holder) {
            holder.onAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ChatBaseMessageViewHolder holder) {
            holder.onDetachedFromWindow();
        }
    }
}
