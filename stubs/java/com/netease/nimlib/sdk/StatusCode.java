// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.StatusCode: the IM login state.
package com.netease.nimlib.sdk;

/**
 * Only three states here, unlike the NIM SDK's StatusCode, which also has NET_BROKEN and KICKOUT.
 */
public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED
}
