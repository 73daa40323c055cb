/*
 * Holds a notification that an order has started, parsed from JSON by Gson and passed between
 * components as a Parcel. Fields without SerializedName are matched to JSON keys by their own
 * names. The parcel sequence here matches the declaration order, and the constructor and
 * writeToParcel must keep it identical.
 */
package com.raltelio.room.av.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: Boss开始下单
 */
public class BossOrderData implements Parcelable {
    public long bossId;
    public String bossName;
    public String bossPic;
    @SerializedName("code")
    public String code;
    @SerializedName("roomId")
    public String roomId;
    public int anchorId;
    public int showType;
    @SerializedName("timestamp")
    public long timestamp;


    /**
     * Reads back two longs, three strings, two ints and a long, in the same order writeToParcel
     * writes them; a mismatch on either side would scramble every value after it.
     */
    public BossOrderData(Parcel in) {
        bossId = in.readLong();
        bossName = in.readString();
        bossPic = in.readString();
        code = in.readString();
        roomId = in.readString();
        anchorId = in.readInt();
        showType = in.readInt();
        timestamp = in.readLong();
    }

    public static final Creator<BossOrderData> CREATOR = new Creator<BossOrderData>() {
        @Override
        public BossOrderData createFromParcel(Parcel in) {
            return new BossOrderData(in);
        }

        @Override
        public BossOrderData[] newArray(int size) {
            return new BossOrderData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bossId);
        dest.writeString(bossName);
        dest.writeString(bossPic);
        dest.writeString(code);
        dest.writeString(roomId);
        dest.writeInt(anchorId);
        dest.writeInt(showType);
        dest.writeLong(timestamp);
    }
}
