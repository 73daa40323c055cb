/*
 * Holds the result of placing an order that leads into a room: success flags, the show type,
 * whether the user is the boss, and the join code and room id. Gson can fill it from JSON. As a
 * Parcelable, writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.raltelio.room.liveroom.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MakeOrderResult implements Parcelable {
    public boolean success;
    public boolean enterRoom;
    public boolean isBoss = false;
    public int showType;

    /**
     * The JSON key is "code", so renaming this field does not change what Gson reads.
     */
    @SerializedName("code")
    public String joinCode; //加入房间用的房间号

    public String roomId; //房间id

    public MakeOrderResult(String joinCode, String roomId, int showType, boolean isBoss) {
        this.joinCode = joinCode;
        this.roomId = roomId;
        this.showType = showType;
        this.isBoss = isBoss;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.joinCode);
        dest.writeString(this.roomId);
        // Booleans go out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enterRoom ? (byte) 1 : (byte) 0);
        dest.writeInt(this.showType);
        dest.writeByte(this.isBoss ? (byte) 1 : (byte) 0);
    }

    public MakeOrderResult() {
    }

    public MakeOrderResult(Parcel in) {
        this.joinCode = in.readString();
        this.roomId = in.readString();
        this.success = in.readByte() != 0;
        this.enterRoom = in.readByte() != 0;
        this.showType = in.readInt();
        this.isBoss = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MakeOrderResult> CREATOR = new Parcelable.Creator<MakeOrderResult>() {
        @Override
        public MakeOrderResult createFromParcel(Parcel source) {
            return new MakeOrderResult(source);
        }

        @Override
        public MakeOrderResult[] newArray(int size) {
            return new MakeOrderResult[size];
        }
    };
}
