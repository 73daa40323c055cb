/*
 * Carries a third-party login's identity between Android components as a Parcelable: user id,
 * nickname, avatar, access token, union and open ids, app id and the login type. Callers fill it
 * through the constructors, setters or public fields, then read it back through getters. The
 * parcel constructor and writeToParcel must agree on one field order.
 */
package com.raltelio.framework.utils.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdLoginData implements Parcelable {

    public String userId;
    /**
     * The no-argument constructor leaves these three as empty strings, but the four-argument and
     * parcel constructors can store null here.
     */
    public String nickname = "";
    public String avatarUrl = "";
    public String accessToken = "";
    public String unionId;
    /**
     * openId and appId have no getters or setters, so only direct field access reads or writes
     * them.
     */
    public String openId;
    public String appId;

    /** The login's platform as the server reads it: the loginType (2 WeChat, 3 QQ). */
    public int getPlatform() {
        // Same value as getLoginType.
        return loginType;
    }
    // 哪种登录方式
    public int loginType;

    public ThirdLoginData() {
    }

    public ThirdLoginData(String userId, String nickname, String avatarUrl, String accessToken) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.accessToken = accessToken;
    }

    /**
     * Order matters: loginType sits between unionId and openId in the stream, matching
     * writeToParcel, and reordering either side misreads every later field.
     */
    public ThirdLoginData(Parcel in) {
        userId = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
        accessToken = in.readString();
        unionId = in.readString();
        loginType = in.readInt();
        openId = in.readString();
        appId = in.readString();
    }

    public static final Creator<ThirdLoginData> CREATOR = new Creator<ThirdLoginData>() {
        @Override
        public ThirdLoginData createFromParcel(Parcel in) {
            return new ThirdLoginData(in);
        }

        @Override
        public ThirdLoginData[] newArray(int size) {
            return new ThirdLoginData[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(accessToken);
        dest.writeString(unionId);
        dest.writeInt(loginType);
        dest.writeString(openId);
        dest.writeString(appId);
    }
}
