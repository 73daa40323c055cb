// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.ChatMessageType: view types of the chat list
// that are no custom attachment type (those are CustomTypeEnum values, 1001 and up).
package com.netease.yunxin.kit.chatkit.ui;

public class ChatMessageType {
    /** A text message (and a custom one that no holder shows: its summary text). */
    public static final int TEXT_MESSAGE_VIEW_TYPE = 1;
    /** A tip: centred, without avatars or bubble. */
    public static final int TIP_MESSAGE_VIEW_TYPE = 10;
}
