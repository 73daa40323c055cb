// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.model.UserInfo: an account's profile as the
// kit shows it.
package com.netease.yunxin.kit.corekit.im.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private final String account;
    private final String name;
    private final String avatar;
    private GenderEnum genderEnum = GenderEnum.UNKNOWN;

    public UserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public GenderEnum getGenderEnum() {
        return genderEnum;
    }

    public void setGenderEnum(GenderEnum genderEnum) {
        this.genderEnum = genderEnum;
    }

    /** The name to show: the name, else the account. */
    public String getUserInfoName() {
        return name == null || name.isEmpty() ? account : name;
    }
}
