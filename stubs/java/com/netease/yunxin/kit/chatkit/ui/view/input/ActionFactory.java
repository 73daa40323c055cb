// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.view.input.ActionFactory: the session type the
// next chat input is made for (the stand-in's input has text only, so it has no actions to choose).
package com.netease.yunxin.kit.chatkit.ui.view.input;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ActionFactory {
    public static SessionTypeEnum sessionType = SessionTypeEnum.P2P;
}
