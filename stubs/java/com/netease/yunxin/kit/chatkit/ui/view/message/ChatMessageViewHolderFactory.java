// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.view.message.ChatMessageViewHolderFactory:
// makes the chat list's holders; an app's subclass supplies holders for its custom types (getCustomViewType >= 0),
// everything else is shown as text.
package com.netease.yunxin.kit.chatkit.ui.view.message;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.yunxin.kit.chatkit.ui.ChatMessageType;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatTextMessageViewHolder;

public class ChatMessageViewHolderFactory {
    /** The holder of a custom view type, or null for the kit's text holder. */
    public ChatBaseMessageViewHolder createViewHolderCustom(ViewGroup container, int viewType) {
        return null;
    }

    /** The custom view type of the message, or -1 when it has none. */
    public int getCustomViewType(ChatMessageBean messageBean) {
        return -1;
    }

    public int getItemViewType(ChatMessageBean messageBean) {
        int custom = getCustomViewType(messageBean);
        return custom >= 0 ? custom : ChatMessageType.TEXT_MESSAGE_VIEW_TYPE;
    }

    public ChatBaseMessageViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ChatBaseMessageViewHolder holder = createViewHolderCustom(parent, viewType);
        if (holder != null) {
            return holder;
        }
        return new ChatTextMessageViewHolder(
                ChatBaseMessageViewHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                viewType);
    }
}
