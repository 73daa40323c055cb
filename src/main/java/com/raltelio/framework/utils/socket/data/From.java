/*
 * Describes a user as carried in socket messages: nickname, ids, avatar, device, room and new-user
 * flags, with the JSON keys fixed by SerializedName. An instance can move by Java serialization or
 * through a Parcel. The Parcel form covers eleven fields in a fixed order and leaves out priv and
 * atStart, so those two read back as 0 after unparcelling. Only atStart, id and nickname have
 * accessors.
 */
package com.raltelio.framework.utils.socket.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class From implements Parcelable, Serializable {

    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("tuid")
    private long tuid;
    /**
     * Boxed, so a missing mm_no stays null instead of turning into 0.
     */
    @SerializedName("mm_no")
    private Integer mmNo;
    @SerializedName("pic")
    private String pic;
    /**
     * Has no SerializedName, so its JSON key is the field name itself.
     */
    private long id;
    @SerializedName("is_24_hr_new_user")
    private boolean is24HrNewUser;
    @SerializedName("room_id")
    private long roomId;
    @SerializedName("device")
    private String device;
    @SerializedName("is_mobile")
    private boolean isMobile;
    @SerializedName("is_48_hr_new_user")
    private boolean is48HrNewUser;
    private int priv;
    private int atStart;

    public From() {
    }

    public int getAtStart() {
        return atStart;
    }

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAtStart(int atStart) {
        this.atStart = atStart;
    }

    public void setId(long uid) {
        this.id = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeString(this.nickName);
        dest.writeLong(this.tuid);
        // writeValue tags the value with its type, so a null mmNo is written and read back as
        // null, which writeInt could not do.
        dest.writeValue(this.mmNo);
        dest.writeString(this.pic);
        dest.writeLong(this.id);
        // Each boolean is written as a byte, 1 or 0, and read back by testing for nonzero.
        dest.writeByte(this.is24HrNewUser ? (byte) 1 : (byte) 0);
        dest.writeLong(this.roomId);
        dest.writeString(this.device);
        dest.writeByte(this.isMobile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is48HrNewUser ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in exactly the order writeToParcel writes: timestamp, nickname, tuid, mmNo, pic,
     * id, a flag, roomId, device, then two flags.
     */
    public From(Parcel in) {
        this.timestamp = in.readLong();
        this.nickName = in.readString();
        this.tuid = in.readLong();
        // readValue returns Object; the cast holds because writeValue stored either an Integer or
        // null.
        this.mmNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pic = in.readString();
        this.id = in.readLong();
        this.is24HrNewUser = in.readByte() != 0;
        this.roomId = in.readLong();
        this.device = in.readString();
        this.isMobile = in.readByte() != 0;
        this.is48HrNewUser = in.readByte() != 0;
    }

    public static final Parcelable.Creator<From> CREATOR = new Parcelable.Creator<From>() {
        @Override
        public From createFromParcel(Parcel source) {
            return new From(source);
        }

        @Override
        public From[] newArray(int size) {
            return new From[size];
        }
    };
}
