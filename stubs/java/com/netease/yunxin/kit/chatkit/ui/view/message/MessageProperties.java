// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.view.message.MessageProperties: how chat
// messages look (sizes in sp, colors as ints, bubble drawables as resource ids; 0 = the kit's default).
package com.netease.yunxin.kit.chatkit.ui.view.message;

public class MessageProperties {
    public int messageTextSize;
    public int messageTextColor;
    public int sendMessageTextColor;
    public int selfMessageRes;
    public int receiveMessageRes;
    public boolean isShowTeamMessageStatus = true;
    public boolean isShowP2pMessageStatus = true;
    public int timeTextSize;
    public int timeTextColor;
}
