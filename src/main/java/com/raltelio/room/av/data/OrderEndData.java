/*
 * Holds the summary pushed when an order ends, filled from JSON by Gson and passed between
 * components as a Parcel. Most fields come straight from the server, while hrMinSec, benefit and
 * isFormIM have no SerializedName. The parcel order is not the declaration order, so the
 * constructor and writeToParcel must follow the same sequence, field for field.
 */
package com.raltelio.room.av.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 订单完成推送
 */
public class OrderEndData implements Parcelable {
    public boolean isFormIM; //是否是 im 消息推送

    @SerializedName("reason")
    public int reason;
    @SerializedName("finishTime")
    public long finishTime;
    @SerializedName("reasonMsg")
    public String reasonMsg;
    @SerializedName("currentType")
    public int currentType;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("uid")
    public int uid;
    @SerializedName("orderTime")
    public long orderTime;
    @SerializedName("price")
    public int price;
    @SerializedName("costCoin")
    public int costCoin;
    @SerializedName("earn")
    public double earn;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("showType")
    public int showType;
    @SerializedName("payCount")
    public int payCount;
    @SerializedName("serviceMinutes")
    public int serviceMinutes;

    /**
     * hrMinSec travels in the parcel between nickname and showType, but benefit is never written
     * or read, so it is null after a parcel round trip.
     */
    public String hrMinSec;
    public String benefit;


    /**
     * Reads sixteen values in the exact order writeToParcel writes them, ending with isFormIM as a
     * byte; reordering one side alone would shift every later value.
     */
    public OrderEndData(Parcel in) {
        reason = in.readInt();
        finishTime = in.readLong();
        reasonMsg = in.readString();
        currentType = in.readInt();
        avatar = in.readString();
        uid = in.readInt();
        orderTime = in.readLong();
        price = in.readInt();
        costCoin = in.readInt();
        earn = in.readDouble();
        nickname = in.readString();
        hrMinSec = in.readString();
        showType = in.readInt();
        payCount = in.readInt();
        serviceMinutes = in.readInt();
        isFormIM = in.readByte() != 0;
    }

    public static final Creator<OrderEndData> CREATOR = new Creator<OrderEndData>() {
        @Override
        public OrderEndData createFromParcel(Parcel in) {
            return new OrderEndData(in);
        }

        @Override
        public OrderEndData[] newArray(int size) {
            return new OrderEndData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reason);
        dest.writeLong(finishTime);
        dest.writeString(reasonMsg);
        dest.writeInt(currentType);
        dest.writeString(avatar);
        dest.writeInt(uid);
        dest.writeLong(orderTime);
        dest.writeInt(price);
        dest.writeInt(costCoin);
        dest.writeDouble(earn);
        dest.writeString(nickname);
        dest.writeString(hrMinSec);
        dest.writeInt(showType);
        dest.writeInt(payCount);
        dest.writeInt(serviceMinutes);
        // The boolean goes last as one byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte((byte) (isFormIM ? 1 : 0));
    }
}
