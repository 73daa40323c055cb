// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.ChatKitClient: sets the chat kit up (its
// pages under the keys imkit://chat/p2pChat.page and imkit://chat/teamChat.page) and holds its UI config.
package com.netease.yunxin.kit.chatkit.ui;

import android.content.Context;

import com.netease.yunxin.kit.chatkit.ui.page.ChatP2PActivity;
import com.netease.yunxin.kit.chatkit.ui.page.ChatTeamActivity;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

public class ChatKitClient {
    public static final String PATH_CHAT_P2P_PAGE = "imkit://chat/p2pChat.page";
    public static final String PATH_CHAT_TEAM_PAGE = "imkit://chat/teamChat.page";
    private static ChatUIConfig chatUIConfig = new ChatUIConfig();

    public static void init(Context context) {
        IMKitClient.init(context);
        XKitRouter.registerRouter(PATH_CHAT_P2P_PAGE, ChatP2PActivity.class);
        XKitRouter.registerRouter(PATH_CHAT_TEAM_PAGE, ChatTeamActivity.class);
    }

    public static void setChatUIConfig(ChatUIConfig config) {
        chatUIConfig = config == null ? new ChatUIConfig() : config;
    }

    public static ChatUIConfig getChatUIConfig() {
        return chatUIConfig;
    }
}
