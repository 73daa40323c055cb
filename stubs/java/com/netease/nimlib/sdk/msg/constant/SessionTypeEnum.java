// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.SessionTypeEnum: whom a message goes to.
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK's enum has further types, such as System.
 */
public enum SessionTypeEnum {
    P2P,
    Team,
    ChatRoom
}
