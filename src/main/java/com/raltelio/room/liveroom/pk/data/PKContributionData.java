/*
 * Holds one user's contribution value in a PK, read from JSON by Gson and passed on as a
 * Parcelable.
 */
package com.raltelio.room.liveroom.pk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @description PK贡献值的model
 */
public class PKContributionData implements Parcelable {
    @SerializedName("nickname")
    public String nickname;

    @SerializedName("value")
    public long value;

    @SerializedName("uid")
    public long uid;

    @SerializedName("avatar")
    public String avatar;

    /**
     * mvpFlag has no JSON annotation, so Gson matches it by field name. It is not written to a
     * parcel, so a copy rebuilt from a Parcel has mvpFlag 0.
     */
    public int mvpFlag;

    /**
     * Reads nickname, value, uid and avatar in the same order that writeToParcel writes them.
     */
    public PKContributionData(Parcel in) {
        this.nickname = in.readString();
        this.value = in.readLong();
        this.uid = in.readLong();
        this.avatar = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeLong(this.value);
        dest.writeLong(this.uid);
        dest.writeString(this.avatar);
    }

    public static final Creator<PKContributionData> CREATOR = new Creator<PKContributionData>() {
        @Override
        public PKContributionData createFromParcel(Parcel in) {
            return new PKContributionData(in);
        }

        @Override
        public PKContributionData[] newArray(int size) {
            return new PKContributionData[size];
        }
    };
}
