// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.extend.IUserInfoDelegate: lets the app supply
// user profiles (from its own backend) instead of the IM's.
package com.netease.yunxin.kit.corekit.im.extend;

import com.netease.yunxin.kit.corekit.im.model.UserField;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;
import com.netease.yunxin.kit.corekit.im.provider.FetchCallback;

import java.util.List;
import java.util.Map;

public interface IUserInfoDelegate {
    /** True when the delegate fetches them (and answers through the callback). */
    boolean fetchUserInfo(List<String> accountList, FetchCallback<List<UserInfo>> callback);

    UserInfo getUserInfo(String account);

    void updateUserInfo(Map<UserField, ?> fields, FetchCallback<Void> callback);
}
