// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.auth.LoginInfo: the IM account (accid) and its token.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/**
 * Only the builder makes one here, because the constructor is private; the SDK's LoginInfo also
 * has public constructors that take the account and token.
 */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;
    private final String appKey;

    private LoginInfo(String account, String token, String appKey) {
        this.account = account;
        this.token = token;
        this.appKey = appKey;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }

    public static class LoginInfoBuilder {
        private final String account;
        private final String token;
        private String appKey;

        private LoginInfoBuilder(String account, String token) {
            this.account = account;
            this.token = token;
        }

        public static LoginInfoBuilder loginInfoDefault(String account, String token) {
            return new LoginInfoBuilder(account, token);
        }

        public LoginInfoBuilder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public LoginInfo build() {
            return new LoginInfo(account, token, appKey);
        }
    }
}
