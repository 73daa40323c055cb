// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData: the chat room
// entered and how many members it holds.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class EnterChatRoomResultData implements Serializable {
    private final String roomId;
    private final int onlineUserCount;

    public EnterChatRoomResultData(String roomId, int onlineUserCount) {
        this.roomId = roomId;
        this.onlineUserCount = onlineUserCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    @Override
    public String toString() {
        return "EnterChatRoomResultData{roomId=" + roomId + ", onlineUserCount=" + onlineUserCount + "}";
    }
}
