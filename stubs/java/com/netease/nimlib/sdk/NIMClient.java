// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.NIMClient: hands out the SDK's services, all of them
// served by NimRelay, which carries messages through the project's stand-in server.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;

public class NIMClient {
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        NimRelay relay = NimRelay.get();
        if (service == AuthService.class) {
            return (T) relay.authService;
        } else if (service == MsgService.class) {
            return (T) relay.msgService;
        } else if (service == MsgServiceObserve.class) {
            return (T) relay.msgServiceObserve;
        } else if (service == ChatRoomService.class) {
            return (T) relay.chatRoomService;
        } else if (service == ChatRoomServiceObserver.class) {
            return (T) relay.chatRoomServiceObserver;
        } else if (service == TeamService.class) {
            return (T) relay.teamService;
        } else if (service == TeamServiceObserver.class) {
            return (T) relay.teamServiceObserver;
        } else if (service == UserService.class) {
            return (T) relay.userService;
        } else if (service == UserServiceObserve.class) {
            return (T) relay.userServiceObserve;
        }
        throw new IllegalArgumentException("no such NIM service: " + service.getName());
    }
}
