// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.ChatUIConfig: the chat pages' look and the
// factory of their message views (null = the kit's own, which shows text and custom summaries).
package com.netease.yunxin.kit.chatkit.ui;

import com.netease.yunxin.kit.chatkit.ui.view.message.ChatMessageViewHolderFactory;
import com.netease.yunxin.kit.chatkit.ui.view.message.MessageProperties;

public class ChatUIConfig {
    public MessageProperties messageProperties;
    public ChatMessageViewHolderFactory chatFactory;
}
