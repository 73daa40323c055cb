// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum: where a conversation is deleted.
package com.netease.nimlib.sdk.msg.constant;

public enum DeleteTypeEnum {
    LOCAL,
    REMOTE,
    LOCAL_AND_REMOTE
}
