// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder: outgoing chat room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NimRelay;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.UUID;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessage(UUID.randomUUID().toString(), roomId, NimRelay.get().account(), MsgTypeEnum.text,
                text, null, System.currentTimeMillis());
    }
}
