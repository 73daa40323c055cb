/*
 * Holds one multi-person interaction invite, identifying the user, room, channel and invite with
 * an expiry time, and passes it between Android components as a Parcelable; it is also
 * Serializable. No method here sets the fields except the Parcel constructor, which reads them
 * back in the exact order writeToParcel writes them.
 */
package com.raltelio.framework.utils.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 多人互动 邀请数据
 */
public class MultiInviteData implements Parcelable, Serializable {

    private Long uid;
    private int sex;
    private Long expireTime;
    private String inviteId;
    private String nickname;
    private String channelName;
    private String avatar;
    private Long roomId;

    public String getChannelName() {
        return channelName;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getRoomId() {
        return roomId;
    }

    public int getSex() {
        return sex;
    }

    public Long getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public MultiInviteData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable Long fields go through writeValue, which records a type tag with the value, so
        // a null uid, expireTime or roomId survives the round trip, where unboxing for writeLong
        // would throw.
        dest.writeValue(uid);
        dest.writeInt(sex);
        dest.writeValue(expireTime);
        dest.writeString(inviteId);
        dest.writeString(nickname);
        dest.writeString(channelName);
        dest.writeString(avatar);
        dest.writeValue(roomId);
    }

    public MultiInviteData(Parcel in) {
        // readValue returns Object, hence the cast to Long; a null that was written comes back as
        // null.
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        this.sex = in.readInt();
        this.expireTime = (Long) in.readValue(Long.class.getClassLoader());
        this.inviteId = in.readString();
        this.nickname = in.readString();
        this.channelName = in.readString();
        this.avatar = in.readString();
        this.roomId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<MultiInviteData> CREATOR = new Creator<MultiInviteData>() {
        @Override
        public MultiInviteData createFromParcel(Parcel source) {
            return new MultiInviteData(source);
        }

        @Override
        public MultiInviteData[] newArray(int size) {
            return new MultiInviteData[size];
        }
    };
}
