/*
 * Wraps a response whose payload is a single string and parcels that string after the inherited
 * BaseResult fields, reading both back in the same order.
 */
package com.raltelio.home.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltelio.framework.utils.network.data.BaseResult;

public class RealNameResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public RealNameResult() {
    }

    public static final Parcelable.Creator<RealNameResult> CREATOR = new Creator<RealNameResult>() {
        @Override
        public RealNameResult createFromParcel(Parcel source) {
            return new RealNameResult(source);
        }

        @Override
        public RealNameResult[] newArray(int size) {
            return new RealNameResult[size];
        }
    };

    /**
     * Reads only the string, without the base-class fields, so the parcel must already be
     * positioned at it.
     */
    public void readFromParcel(Parcel in) {
        this.data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.data);
    }

    /**
     * super(in) must run first because writeToParcel writes the base fields before the string.
     */
    public RealNameResult(Parcel in) {
        super(in);
        this.data = in.readString();
    }

}
