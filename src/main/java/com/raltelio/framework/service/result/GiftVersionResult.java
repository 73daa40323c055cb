/*
 * A BaseResult whose payload is a single string, parcelled after the base fields.
 */
package com.raltelio.framework.service.result;

import android.os.Parcel;

import com.raltelio.framework.utils.network.data.BaseResult;

public class GiftVersionResult extends BaseResult {

    public GiftVersionResult(){ }

    public String data;

    /**
     * Reads only the string, not the BaseResult part, so the parcel must already sit past the base
     * fields.
     */
    public void readFromParcel(Parcel source) {
        data = source.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(data);
    }

    public GiftVersionResult(Parcel in) {
        super(in);
        // Read after super(in) to match writeToParcel, which writes the base fields first.
        data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftVersionResult> CREATOR = new Creator<GiftVersionResult>() {
        @Override
        public GiftVersionResult createFromParcel(Parcel source) {
            return new GiftVersionResult(source);
        }

        @Override
        public GiftVersionResult[] newArray(int size) {
            return new GiftVersionResult[size];
        }
    };

}
