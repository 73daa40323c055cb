// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum: the IM profile fields
// UserService.updateUserInfo writes (the name each has on the stand-in server).
package com.netease.nimlib.sdk.uinfo.constant;

/**
 * The SDK has further fields, such as GENDER.
 */
public enum UserInfoFieldEnum {
    Name("name"),
    AVATAR("avatar");

    private final String field;

    UserInfoFieldEnum(String field) {
        this.field = field;
    }

    public String getField() {
        return field;
    }
}
