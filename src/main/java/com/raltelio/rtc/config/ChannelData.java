/*
 * Parcelable holder for a room id, a channel name and two tokens; CREATOR rebuilds it through the
 * Parcel constructor, which reads back exactly what writeToParcel wrote.
 */
package com.raltelio.rtc.config;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelData implements Parcelable {
    //房间号
    public long roomId;
    //频道名称
    public String channelName;
    //token
    public String token;
    //房间的token
    public String roomToken;

    /**
     * Field order must match writeToParcel: roomId, channelName, roomToken, token.
     */
    public ChannelData(Parcel in) {
        roomId = in.readLong();
        channelName = in.readString();
        roomToken = in.readString();
        token = in.readString();
    }

    public ChannelData(String channelName , String roomToken) {
        this.roomId = roomId;
        this.channelName = channelName;
        this.roomToken = roomToken;
    }

    /**
     * Leaves roomId at 0 and all three strings null until they are set through the public fields.
     */
    public ChannelData() {
    }

    public static final Creator<ChannelData> CREATOR = new Creator<ChannelData>() {
        @Override
        public ChannelData createFromParcel(Parcel in) {
            return new ChannelData(in);
        }

        @Override
        public ChannelData[] newArray(int size) {
            return new ChannelData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names, so reordering these calls alone would hand roomToken's
        // value to token on read.
        dest.writeLong(roomId);
        dest.writeString(channelName);
        dest.writeString(roomToken);
        dest.writeString(token);
    }
}
