// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum: a message sent by this
// account (Out, value 0) or received (In, value 1).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out(0),
    In(1);

    private final int value;

    MsgDirectionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
