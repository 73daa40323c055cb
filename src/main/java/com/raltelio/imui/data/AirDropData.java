/*
 * A batch of airdrop entries, each wrapping only an airdropLogId string, plus a separate
 * firstAirdropLogId, passed between components as a Parcelable. The outer object writes the list
 * with writeTypedList, which hands each AirDropWrap to its own writeToParcel, then writes the
 * first id; reading mirrors this through AirDropWrap.CREATOR followed by readString.
 */
package com.raltelio.imui.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AirDropData implements Parcelable {
    private ArrayList<AirDropWrap> airdrops;
    private String firstAirdropLogId;

    public AirDropData() {
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * object; on an instance made by the no-argument constructor it is null.
     */
    public ArrayList<AirDropWrap> getAirdrops() {
        return airdrops;
    }

    public String getFirstAirdropLogId() {
        return firstAirdropLogId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.airdrops);
        dest.writeString(this.firstAirdropLogId);
    }


    public AirDropData(Parcel in) {
        // Must come before reading firstAirdropLogId, matching the write order.
        this.airdrops = in.createTypedArrayList(AirDropWrap.CREATOR);
        this.firstAirdropLogId = in.readString();
    }

    public static final Creator<AirDropData> CREATOR = new Creator<AirDropData>() {
        @Override
        public AirDropData createFromParcel(Parcel source) {
            return new AirDropData(source);
        }

        @Override
        public AirDropData[] newArray(int size) {
            return new AirDropData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class AirDropWrap implements Parcelable {
        private String airdropLogId;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.airdropLogId);
        }

        public AirDropWrap() {
        }

        public AirDropWrap(Parcel in) {
            this.airdropLogId = in.readString();
        }

        public static final Creator<AirDropWrap> CREATOR = new Creator<AirDropWrap>() {
            @Override
            public AirDropWrap createFromParcel(Parcel source) {
                return new AirDropWrap(source);
            }

            @Override
            public AirDropWrap[] newArray(int size) {
                return new AirDropWrap[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
