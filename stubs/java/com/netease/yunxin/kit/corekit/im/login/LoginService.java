// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.login.LoginService: the signed-in IM account.
package com.netease.yunxin.kit.corekit.im.login;

import com.netease.nimlib.sdk.NimRelay;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;
import com.netease.yunxin.kit.corekit.im.provider.UserInfoProvider;

public class LoginService {
    /** The signed-in account's profile, or null when signed out or not known yet. */
    public static UserInfo getUserInfo() {
        String account = account();
        return account == null ? null : UserInfoProvider.INSTANCE.getUserInfo(account);
    }

    public static String account() {
        return NimRelay.get().account();
    }
}
