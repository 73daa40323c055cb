// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.auth.AuthService: signs the IM account in and out of the
// stand-in server (accid + the imToken the app's login endpoints hand out).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Only login and logout here; the SDK's AuthService has more, such as openLocalCache.
 */
public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
