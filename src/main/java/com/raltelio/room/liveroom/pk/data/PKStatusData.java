/*
 * Carries the current PK or mic-connect status, passed as a Parcelable. It holds the channel and
 * token to join, the connect id, status and reason codes with their descriptions, and timing
 * fields.
 */
package com.raltelio.room.liveroom.pk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description PK状态model
 */
public class PKStatusData implements Parcelable {
    public long connectSuccessTime;// 连麦成功时间
    public String channel;// 连麦地址id
    public String token;// 连麦地址token
    public int connectMicId;//连麦id
    public String statusDes;
    public int status;
    public String reason;
    public String reasonDes;
    public boolean open;
    public long otherId; //另一个房间的uid
    public long endDuration;
    public long curPkStatusEndTime;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only channel, token, statusDes, reason, reasonDes, status and connectMicId go into the
        // parcel. connectSuccessTime, open, otherId, endDuration and curPkStatusEndTime come back
        // from the Parcel constructor at their defaults of 0 or false.
        dest.writeString(this.channel);
        dest.writeString(this.token);
        dest.writeString(this.statusDes);
        dest.writeString(this.reason);
        dest.writeString(this.reasonDes);
        dest.writeInt(this.status);
        dest.writeInt(this.connectMicId);
    }

    public PKStatusData() {
    }

    /**
     * Reads in the exact order written above: five strings, then status, then connectMicId.
     */
    public PKStatusData(Parcel in) {
        this.channel = in.readString();
        this.token = in.readString();
        this.statusDes = in.readString();
        this.reason = in.readString();
        this.reasonDes = in.readString();
        this.status = in.readInt();
        this.connectMicId = in.readInt();
    }

    public static final Parcelable.Creator<PKStatusData> CREATOR = new Parcelable.Creator<PKStatusData>() {
        @Override
        public PKStatusData createFromParcel(Parcel source) {
            return new PKStatusData(source);
        }

        @Override
        public PKStatusData[] newArray(int size) {
            return new PKStatusData[size];
        }
    };
}
