/*
 * Holds a notification that a match was found, parsed from JSON by Gson and passed between
 * components as a Parcel. Only four fields carry SerializedName; Gson matches the rest to JSON
 * keys by their field names. The parcel order differs from the declaration order, so reading and
 * writing must both follow the sequence used in writeToParcel.
 */
package com.raltelio.room.av.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 匹配到Boss的通知
 */
public class BossMatchData implements Parcelable {
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("code")
    public String code;
    @SerializedName("price")
    public int price;
    public String anchorName;
    public String anchorPic;
    public int anchorId;
    public int showType;


    /**
     * Reads in the exact order writeToParcel writes: roomId, showType, code, anchorId, anchorName,
     * anchorPic, price, timestamp. Reordering one side alone would misalign every later field.
     */
    public BossMatchData(Parcel in) {
        roomId = in.readString();
        showType = in.readInt();
        code = in.readString();
        anchorId = in.readInt();
        anchorName = in.readString();
        anchorPic = in.readString();
        price = in.readInt();
        timestamp = in.readLong();
    }

    public static final Creator<BossMatchData> CREATOR = new Creator<BossMatchData>() {
        @Override
        public BossMatchData createFromParcel(Parcel in) {
            return new BossMatchData(in);
        }

        @Override
        public BossMatchData[] newArray(int size) {
            return new BossMatchData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeInt(showType);
        dest.writeString(code);
        dest.writeInt(anchorId);
        dest.writeString(anchorName);
        dest.writeString(anchorPic);
        dest.writeInt(price);
        dest.writeLong(timestamp);
    }
}
