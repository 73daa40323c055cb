// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver: observers of the
// messages of the chat rooms this account has entered.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomServiceObserver {
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);
}
