/*
 * Adds an int success value and the challenge and gt strings to BaseResult and makes them
 * parcelable. The Parcel constructor, readFromParcel and writeToParcel all use the same sequence:
 * one int, then two strings.
 */
package com.raltelio.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltelio.framework.utils.network.data.BaseResult;

public class GeeTestResult extends BaseResult {

    public int success;
    public String challenge;
    public String gt;

    public GeeTestResult() {
    }


    /**
     * Refills an existing instance in the same field order that the Parcel constructor uses.
     */
    public void readFromParcel(Parcel in) {
        this.success = in.readInt();
        this.challenge = in.readString();
        this.gt = in.readString();
    }

    public static final Parcelable.Creator<GeeTestResult> CREATOR = new Parcelable.Creator<GeeTestResult>() {
        @Override
        public GeeTestResult createFromParcel(Parcel in) {
            return new GeeTestResult(in);
        }

        @Override
        public GeeTestResult[] newArray(int size) {
            return new GeeTestResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.success);
        dest.writeString(this.challenge);
        dest.writeString(this.gt);
    }

    public GeeTestResult(Parcel in) {
        this.success = in.readInt();
        this.challenge = in.readString();
        this.gt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
