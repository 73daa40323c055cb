// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.builder.TeamChatFragmentBuilder.
package com.netease.yunxin.kit.chatkit.ui.builder;

import com.netease.yunxin.kit.chatkit.ui.page.fragment.ChatTeamFragment;

public class TeamChatFragmentBuilder {
    public ChatTeamFragment build() {
        return new ChatTeamFragment();
    }
}
