/*
 * Room-change notice holding a nickname, a room id and a numeric id, filled by Gson and passed on
 * as a Parcelable.
 */
package com.raltelio.room.widget.feed.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @description 换房通知
 */
public class RoomChangeData implements Parcelable {
    /**
     * nickName is read from the all-lowercase key nickname.
     */
    @SerializedName("nickname")
    public String nickName;

    /**
     * The JSON key is room_id with an underscore, unlike the camelCase field name.
     */
    @SerializedName("room_id")
    public String roomId;

    @SerializedName("id")
    public long id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as string, string, long, and the Parcel constructor reads them back in the same
        // order.
        dest.writeString(this.nickName);
        dest.writeString(this.roomId);
        dest.writeLong(this.id);
    }

    public RoomChangeData(Parcel in) {
        this.nickName = in.readString();
        this.roomId = in.readString();
        this.id = in.readLong();
    }

    public static final Parcelable.Creator<RoomChangeData> CREATOR = new Parcelable.Creator<RoomChangeData>() {
        @Override
        public RoomChangeData createFromParcel(Parcel source) {
            return new RoomChangeData(source);
        }

        @Override
        public RoomChangeData[] newArray(int size) {
            return new RoomChangeData[size];
        }
    };
}
