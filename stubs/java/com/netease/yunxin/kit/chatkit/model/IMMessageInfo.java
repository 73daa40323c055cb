// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.model.IMMessageInfo: a message with its sender's
// profile.
package com.netease.yunxin.kit.chatkit.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;

import java.io.Serializable;

public class IMMessageInfo implements Serializable {
    private final IMMessage message;
    private UserInfo fromUser;

    public IMMessageInfo(IMMessage message, UserInfo fromUser) {
        this.message = message;
        this.fromUser = fromUser;
    }

    public IMMessage getMessage() {
        return message;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserInfo fromUser) {
        this.fromUser = fromUser;
    }
}
