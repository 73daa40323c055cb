/*
 * Holds an application's review status, profit-rate details and broker identity, and moves them
 * between Android components as a Parcel. Unlike the other results it extends nothing, so
 * writeToParcel and the Parcel constructor handle all nine fields themselves, in one fixed order
 * of ints, strings and floats. Only some fields have getters; examStatusDes is read through its
 * public field.
 */
package com.raltelio.home.result;

import android.os.Parcel;
import android.os.Parcelable;

public class WaiterApplyStatus implements Parcelable {
    private int examStatus;
    public String examStatusDes;
    private String applyId;
    private int profitRateType;
    private String profitRateTypeDes;
    private float preProfitRate;
    private float profitRate;
    private int brokerId;
    private String brokerName;

    /**
     * Leaves the numbers at 0 and the strings null until they are filled elsewhere.
     */
    public WaiterApplyStatus() {
    }

    public String getApplyId() {
        return applyId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public float getPreProfitRate() {
        return preProfitRate;
    }

    public String getProfitRateTypeDes() {
        return profitRateTypeDes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value must be written in the order the Parcel constructor reads it; swapping
        // preProfitRate and profitRate, for example, would exchange their values without any
        // error, because both are floats.
        dest.writeInt(this.examStatus);
        dest.writeString(this.examStatusDes);
        dest.writeString(this.applyId);
        dest.writeInt(this.profitRateType);
        dest.writeString(this.profitRateTypeDes);
        dest.writeFloat(this.preProfitRate);
        dest.writeFloat(this.profitRate);
        dest.writeInt(this.brokerId);
        dest.writeString(this.brokerName);
    }

    /**
     * Reads the nine values back in the order they were written; reading past the end or in the
     * wrong order gives misassigned values.
     */
    public WaiterApplyStatus(Parcel in) {
        this.examStatus = in.readInt();
        this.examStatusDes = in.readString();
        this.applyId = in.readString();
        this.profitRateType = in.readInt();
        this.profitRateTypeDes = in.readString();
        this.preProfitRate = in.readFloat();
        this.profitRate = in.readFloat();
        this.brokerId = in.readInt();
        this.brokerName = in.readString();
    }

    public static final Creator<WaiterApplyStatus> CREATOR = new Creator<WaiterApplyStatus>() {
        @Override
        public WaiterApplyStatus createFromParcel(Parcel source) {
            return new WaiterApplyStatus(source);
        }

        @Override
        public WaiterApplyStatus[] newArray(int size) {
            return new WaiterApplyStatus[size];
        }
    };
}
