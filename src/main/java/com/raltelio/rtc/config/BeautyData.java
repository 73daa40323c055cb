/*
 * Parcelable wrapper around a list of BeautyBaseData; writeToParcel writes it as one typed list
 * and the Parcel constructor reads it back with BeautyBaseData.CREATOR.
 */
package com.raltelio.rtc.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltelio.rtc.ui.BeautyBaseData;

import java.util.ArrayList;

public class BeautyData implements Parcelable {
    public ArrayList<BeautyBaseData> beautyBaseData;

    public BeautyData(ArrayList<BeautyBaseData> beautyBaseData) {
        this.beautyBaseData = beautyBaseData;
    }

    public BeautyData(Parcel in) {
        beautyBaseData = in.createTypedArrayList(BeautyBaseData.CREATOR);
    }

    public static final Creator<BeautyData> CREATOR = new Creator<BeautyData>() {
        @Override
        public BeautyData createFromParcel(Parcel in) {
            return new BeautyData(in);
        }

        @Override
        public BeautyData[] newArray(int size) {
            return new BeautyData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, so createTypedArrayList then yields null on
        // read rather than an empty list.
        dest.writeTypedList(beautyBaseData);
    }
}
