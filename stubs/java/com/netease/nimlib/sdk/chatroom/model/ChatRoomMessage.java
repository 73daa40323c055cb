// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage: a message of a chat room
// (session type ChatRoom, session id = room id).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * In the SDK ChatRoomMessage is an interface; here it is a class with a public constructor.
 */
public class ChatRoomMessage extends IMMessage {
    public ChatRoomMessage(String uuid, String roomId, String fromAccount, MsgTypeEnum msgType, String content,
                           String attachStr, long time) {
        super(uuid, roomId, SessionTypeEnum.ChatRoom, fromAccount, msgType, content, attachStr, time);
    }
}
