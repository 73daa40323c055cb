package com.raltelio.room.av.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 订单完成推送
 */
public class OrderEndData implements Parcelable {
    /**
     * Set on the client, never mapped from JSON; it is written last in the parcel as one byte.
     */
    public boolean isFormIM; //是否是 im 消息推送

    @c_2("reason")
    public int reason;
    @c_2("finishTime")
    public long finishTime;
    @c_2("reasonMsg")
    public String reasonMsg;
    @c_2("currentType")
    public int currentType;
    @c_2("avatar")
    public String avatar;
    @c_2("uid")
    public int uid;
    @c_2("orderTime")
    public long orderTime;
    @c_2("price")
    public int price;
    @c_2("costCoin")
    public int costCoin;
    @c_2("earn")
    public double earn;
    @c_2("nickname")
    public String nickname;
    @c_2("showType")
    public int showType;
    @c_2("payCount")
    public int payCount;
    @c_2("serviceMinutes")
    public int serviceMinutes;

    /**
     * hrMinSec and benefit have no c_2 key; hrMinSec is parceled, but benefit is not and is lost
     * in a parcel round trip.
     */
    public String hrMinSec;
    public String benefit;


    /**
     * The read order must match writeToParcel: hrMinSec sits between nickname and showType, and
     * isFormIM comes last.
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
        dest.writeByte((byte) (isFormIM ? 1 : 0));
    }
}
