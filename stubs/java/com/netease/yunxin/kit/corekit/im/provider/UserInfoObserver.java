// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.provider.UserInfoObserver: told when profiles
// were fetched anew.
package com.netease.yunxin.kit.corekit.im.provider;

import com.netease.yunxin.kit.corekit.im.model.UserInfo;

import java.util.List;

public interface UserInfoObserver {
    void onUserInfoChanged(List<UserInfo> userList);
}
