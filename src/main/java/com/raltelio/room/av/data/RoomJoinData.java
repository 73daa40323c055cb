/*
 * Holds the three strings needed to join a room and carries them between components as a Parcel.
 * writeToParcel and the Parcel constructor handle roomId, token and agoraChannel in that same
 * order.
 */
package com.raltelio.room.av.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 房间加入的数据
 */
public class RoomJoinData implements Parcelable {
    public String roomId;
    public String token;
    public String agoraChannel;


    /**
     * The read order must match writeToParcel exactly, because all three values are strings and a
     * swap would go unnoticed.
     */
    public RoomJoinData(Parcel in) {
        roomId = in.readString();
        token = in.readString();
        agoraChannel = in.readString();
    }

    public static final Creator<RoomJoinData> CREATOR = new Creator<RoomJoinData>() {
        @Override
        public RoomJoinData createFromParcel(Parcel in) {
            return new RoomJoinData(in);
        }

        @Override
        public RoomJoinData[] newArray(int size) {
            return new RoomJoinData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(token);
        dest.writeString(agoraChannel);
    }
}
