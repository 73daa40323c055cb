// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.model.FriendInfo: a friend of this account
// (the app has no friend list, so the stand-in's FriendProvider finds none).
package com.netease.yunxin.kit.corekit.im.model;

import java.io.Serializable;

public class FriendInfo implements Serializable {
    private final String account;

    public FriendInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
