/*
 * Data for a match timeout, holding a display type, an order type string and a timestamp, that
 * crosses component boundaries as a Parcelable. It has only the Parcel constructor, which reads
 * showType, orderType and timestamp in the same order writeToParcel writes them.
 */
package com.raltelio.imui.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchTimeOutData implements Parcelable {
    public int showType;
    public String orderType;
    public long timestamp;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showType);
        dest.writeString(this.orderType);
        dest.writeLong(this.timestamp);
    }

    public MatchTimeOutData(Parcel in) {
        this.showType = in.readInt();
        this.orderType = in.readString();
        this.timestamp = in.readLong();
    }

    public static final Creator<MatchTimeOutData> CREATOR = new Creator<MatchTimeOutData>() {
        @Override
        public MatchTimeOutData createFromParcel(Parcel source) {
            return new MatchTimeOutData(source);
        }

        @Override
        public MatchTimeOutData[] newArray(int size) {
            return new MatchTimeOutData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
