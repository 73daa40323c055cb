// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.MsgTypeEnum: text or custom (attachment) message.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Only text and custom exist here; the SDK has many more types.
 */
public enum MsgTypeEnum {
    text(0),
    custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
