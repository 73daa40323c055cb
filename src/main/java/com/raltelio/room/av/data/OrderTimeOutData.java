/*
 * Holds the warning that an order is about to end, filled from JSON by Gson and carried as a
 * Parcel. Three values travel in a fixed order: the remaining time as a long, the show flag as a
 * byte, and the remaining coins as an int.
 */
package com.raltelio.room.av.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 订单即将结束的提示
 */
public class OrderTimeOutData implements Parcelable {
    @SerializedName("remainMs")
    public long remainMs;
    @SerializedName("show")
    public boolean show;
    @SerializedName("remainCoin")
    public int remainCoin;


    public OrderTimeOutData(Parcel in) {
        remainMs = in.readLong();
        // Parcel has no boolean read here, so show is written as a byte of 1 or 0 and any nonzero
        // byte reads back as true.
        show = in.readByte() != 0;
        remainCoin = in.readInt();
    }

    public static final Creator<OrderTimeOutData> CREATOR = new Creator<OrderTimeOutData>() {
        @Override
        public OrderTimeOutData createFromParcel(Parcel in) {
            return new OrderTimeOutData(in);
        }

        @Override
        public OrderTimeOutData[] newArray(int size) {
            return new OrderTimeOutData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(remainMs);
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeInt(remainCoin);
    }
}
