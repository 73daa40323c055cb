/*
 * Models a response of games grouped into categories and carries it between Android components as
 * a Parcel. The outer result writes the inherited BaseResult fields and then a typed list of
 * MoreGameData. Each group writes its category name and then its own typed list of
 * HotGameResult.GameData, reusing that class's CREATOR so that a game is parceled the same way in
 * both responses. Reads follow the same order as the writes.
 */
package com.raltelio.home.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltelio.framework.utils.network.data.BaseResult;

import java.util.ArrayList;

public class HotMoreGameResult extends BaseResult {

    public ArrayList<MoreGameData> data;

    public HotMoreGameResult() {
    }

    public static final Creator<HotMoreGameResult> CREATOR = new Creator<HotMoreGameResult>() {
        @Override
        public HotMoreGameResult createFromParcel(Parcel source) {
            return new HotMoreGameResult(source);
        }

        @Override
        public HotMoreGameResult[] newArray(int size) {
            return new HotMoreGameResult[size];
        }
    };

    /**
     * Works like the Parcel constructor but without super(in), so the parcel must already be
     * positioned at the group list.
     */
    public void readFromParcel(Parcel in) {
        data = in.createTypedArrayList(MoreGameData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public HotMoreGameResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(MoreGameData.CREATOR);
    }

    public static class MoreGameData implements Parcelable {
        public String category;
        public ArrayList<HotGameResult.GameData> items;

        public MoreGameData() {
        }

        public MoreGameData(Parcel in) {
            this.category = in.readString();
            // Must come after the category string, as in writeToParcel; an items list written as
            // null comes back as null.
            this.items = in.createTypedArrayList(HotGameResult.GameData.CREATOR);
        }

        public static final Creator<MoreGameData> CREATOR = new Creator<MoreGameData>() {
            @Override
            public MoreGameData createFromParcel(Parcel source) {
                return new MoreGameData(source);
            }

            @Override
            public MoreGameData[] newArray(int size) {
                return new MoreGameData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.category);
            dest.writeTypedList(this.items);
        }
    }
}
