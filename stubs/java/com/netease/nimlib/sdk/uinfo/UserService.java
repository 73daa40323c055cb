// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.uinfo.UserService: IM profiles (name, avatar) kept by the
// stand-in server.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);

    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** The profile fetched last for the account, or null. */
    NimUserInfo getUserInfo(String account);
}
