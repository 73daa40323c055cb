/*
 * Holds a notification about an operation on an order, filled from JSON by Gson and carried as a
 * Parcel. Three values travel in a fixed order: an int, a string and a long.
 */
package com.raltelio.room.av.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: Waiter操作订单的通知
 */
public class OperateData implements Parcelable {
    @SerializedName("operate")
    public int operate;
    @SerializedName("type")
    public String type;
    @SerializedName("userId")
    public long userId;


    /**
     * Must read operate, type and userId in the same order writeToParcel writes them, since the
     * parcel holds only raw values.
     */
    public OperateData(Parcel in) {
        operate = in.readInt();
        type = in.readString();
        userId = in.readLong();
    }

    public static final Creator<OperateData> CREATOR = new Creator<OperateData>() {
        @Override
        public OperateData createFromParcel(Parcel in) {
            return new OperateData(in);
        }

        @Override
        public OperateData[] newArray(int size) {
            return new OperateData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operate);
        dest.writeString(type);
        dest.writeLong(userId);
    }
}
