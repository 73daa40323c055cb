/*
 * Carries the user uid, account and game address that a third-party game needs, and passes them
 * between components as a Parcelable. Only the game address has a getter.
 */
package com.raltelio.room.liveroom.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 第三方游戏需要的信息
 */
public class ThirdGameInfo implements Parcelable {
    private String uid;//用户uid
    private String account;//用户账号
    private String gameUrl;//游戏地址

    public ThirdGameInfo(String uid, String account, String gameUrl) {
        this.uid = uid;
        this.account = account;
        this.gameUrl = gameUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written in the order uid, account, gameUrl, and the Parcel
        // constructor reads them back in that same order. Adding a field means changing both
        // places.
        dest.writeString(this.uid);
        dest.writeString(this.account);
        dest.writeString(this.gameUrl);
    }

    public ThirdGameInfo() {
    }

    public ThirdGameInfo(Parcel in) {
        this.uid = in.readString();
        this.account = in.readString();
        this.gameUrl = in.readString();
    }

    public static final Parcelable.Creator<ThirdGameInfo> CREATOR = new Parcelable.Creator<ThirdGameInfo>() {
        @Override
        public ThirdGameInfo createFromParcel(Parcel source) {
            return new ThirdGameInfo(source);
        }

        @Override
        public ThirdGameInfo[] newArray(int size) {
            return new ThirdGameInfo[size];
        }
    };
}
