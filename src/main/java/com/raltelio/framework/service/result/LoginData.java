/*
 * Holds the tokens returned by a login: an access token, an IM token and a refresh token, plus
 * expiresIn. All four fields are parcelled.
 */
package com.raltelio.framework.service.result;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginData implements Parcelable {

    /**
     * Takes the IM token before the refresh token, so callers must keep that order. expiresIn is
     * not set here and stays 0 until it is assigned.
     */
    public LoginData(String accessToken, String imToken, String refreshToken) {
        this.accessToken = accessToken;
        this.imToken = imToken;
        this.refreshToken = refreshToken;
    }

    public String accessToken;

    public String refreshToken;
    /**
     * IM登录需要的token
     */
    public String imToken;

    /**
     * 登录凭证过期时间
     */
    public long expiresIn;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is access, IM, refresh and then expiry, which differs from the field
        // declaration order. The Parcel constructor reads in this same order.
        dest.writeString(this.accessToken);
        dest.writeString(this.imToken);
        dest.writeString(this.refreshToken);
        dest.writeLong(this.expiresIn);
    }

    public LoginData(Parcel in) {
        this.accessToken = in.readString();
        this.imToken = in.readString();
        this.refreshToken = in.readString();
        this.expiresIn = in.readLong();
    }

    public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
        @Override
        public LoginData createFromParcel(Parcel source) {
            return new LoginData(source);
        }

        @Override
        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };
}
