// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData: the chat room
// entered.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/**
 * Holds only the room id, without the SDK's room info and member.
 */
public class EnterChatRoomResultData implements Serializable {
    private final String roomId;

    public EnterChatRoomResultData(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "EnterChatRoomResultData{roomId=" + roomId + "}";
    }
}
