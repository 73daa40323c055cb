/*
 * Carries a phone-binding result: the access, IM and refresh tokens, the phone number, an expiry
 * value, the two third-party binding flags, the nickname and the uid. As a Parcelable it can be
 * passed between Android components. writeToParcel and the Parcel constructor handle the same nine
 * fields in the same order, and CREATOR sends every unparcel through that constructor.
 */
package com.raltelio.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BindPhoneResult implements Parcelable {

    public String accessToken;
    public String imToken;
    public String refreshToken;
    public String phone;
    public long expiresIn;
    /**
     * QQ绑定标识
     */
    public int bindQQFlag;
    /**
     * 微信绑定标识
     */
    public int bindWeChatFlag;
    public String nickname;
    public String uid;

    public BindPhoneResult() {
    }

    public static final Creator<BindPhoneResult> CREATOR = new Creator<BindPhoneResult>() {
        @Override
        public BindPhoneResult createFromParcel(Parcel in) {
            return new BindPhoneResult(in);
        }

        @Override
        public BindPhoneResult[] newArray(int size) {
            return new BindPhoneResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accessToken);
        dest.writeString(this.imToken);
        dest.writeString(this.refreshToken);
        dest.writeString(this.phone);
        dest.writeLong(this.expiresIn);
        dest.writeInt(this.bindQQFlag);
        dest.writeInt(this.bindWeChatFlag);
        dest.writeString(this.nickname);
        dest.writeString(this.uid);
    }

    /**
     * The reads here must mirror writeToParcel exactly. Swapping two readString calls would put,
     * for example, the imToken into accessToken, and moving readLong would misalign every field
     * after it.
     */
    public BindPhoneResult(Parcel in) {
        this.accessToken = in.readString();
        this.imToken = in.readString();
        this.refreshToken = in.readString();
        this.phone = in.readString();
        this.expiresIn = in.readLong();
        this.bindQQFlag = in.readInt();
        this.bindWeChatFlag = in.readInt();
        this.nickname = in.readString();
        this.uid = in.readString();
    }
}
