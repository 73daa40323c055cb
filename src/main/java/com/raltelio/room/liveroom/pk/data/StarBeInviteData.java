/*
 * Holds the invite a star receives: the connect id, the status and the inviter's uid, nickname,
 * avatar and sex. Gson fills it, and it is handed on as a Parcelable, for example to the dialog
 * that shows it.
 */
package com.raltelio.room.liveroom.pk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @description 明星被邀请当淡出现的dialog data
 */
public class StarBeInviteData implements Parcelable {
    @SerializedName("connectMicId")
    public int connectMicId;//连麦id

    @SerializedName("status")
    public int status;

    /**
     * fromSex carries no annotation, so Gson fills it only from a JSON key spelled fromSex.
     */
    public int fromSex;

    @SerializedName("statusDes")
    public String statusDes;

    @SerializedName("fromUid")
    public long fromUid;

    @SerializedName("fromNickname")
    public String fromNickname;

    @SerializedName("fromAvatar")
    public String fromAvatar;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as three ints, a string, a long and two strings. The Parcel
        // constructor reads that same sequence, so each typed call must line up, or every later
        // field reads the wrong bytes.
        dest.writeInt(this.connectMicId);
        dest.writeInt(this.status);
        dest.writeInt(this.fromSex);
        dest.writeString(this.statusDes);
        dest.writeLong(this.fromUid);
        dest.writeString(this.fromNickname);
        dest.writeString(this.fromAvatar);
    }

    public StarBeInviteData(Parcel in) {
        this.connectMicId = in.readInt();
        this.status = in.readInt();
        this.fromSex = in.readInt();
        this.statusDes = in.readString();
        this.fromUid = in.readLong();
        this.fromNickname = in.readString();
        this.fromAvatar = in.readString();
    }

    public static final Parcelable.Creator<StarBeInviteData> CREATOR = new Parcelable.Creator<StarBeInviteData>() {
        @Override
        public StarBeInviteData createFromParcel(Parcel in) {
            return new StarBeInviteData(in);
        }

        @Override
        public StarBeInviteData[] newArray(int size) {
            return new StarBeInviteData[size];
        }
    };
}
