/*
 * Holds two lists of ClubListEntity, filled from the "clubList" and "myClubList" JSON keys. Its
 * Parcel form carries no data: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so both sides agree on an empty payload.
 */
package com.raltelio.im.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ClubListData implements Parcelable {

    @SerializedName(value = "clubList")
    public List<ClubListEntity> clubList;
    @SerializedName(value = "myClubList")
    public List<ClubListEntity> myClubList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel writeToParcel, int flags) {

    }

    public ClubListData(Parcel in) {
    }

    public static final Creator<ClubListData> CREATOR = new Creator<ClubListData>() {
        @Override
        public ClubListData createFromParcel(Parcel in) {
            return new ClubListData(in);
        }

        @Override
        public ClubListData[] newArray(int size) {
            return new ClubListData[size];
        }
    };
}
