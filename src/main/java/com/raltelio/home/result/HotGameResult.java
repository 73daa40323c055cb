/*
 * Models a server response that carries a list of games and moves it between Android components as
 * a Parcel. Gson fills the public fields from JSON. writeToParcel writes the inherited BaseResult
 * part first and then the typed game list, and the Parcel constructor reads them back in the same
 * order, through super(in) and then the list. Each GameData entry is written and read field by
 * field through its own CREATOR.
 */
package com.raltelio.home.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltelio.framework.utils.network.data.BaseResult;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class HotGameResult extends BaseResult {

    public ArrayList<GameData> data;
    public HotGameResult() {
    }

    public static final Creator<HotGameResult> CREATOR = new Creator<HotGameResult>() {
        @Override
        public HotGameResult createFromParcel(Parcel source) {
            return new HotGameResult(source);
        }

        @Override
        public HotGameResult[] newArray(int size) {
            return new HotGameResult[size];
        }
    };

    /**
     * Reads only the game list, so the parcel must already be positioned at the list; a list
     * written as null comes back as null.
     */
    public void readFromParcel(Parcel in) {
        data = in.createTypedArrayList(GameData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the Parcel constructor calls super(in) before it reads
        // the list; swapping these steps would misalign every later read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public HotGameResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(GameData.CREATOR);
    }

    public static class GameData implements Parcelable {
        public String id;
        public String name;
        public String desc;
        /**
         * Gson reads the JSON key image, and also accepts pic when deserializing.
         */
        @SerializedName(alternate = "pic", value = "image")
        public String image;
        public boolean ownProp;

        public GameData() {
        }

        /**
         * Reads the five fields in exactly the order writeToParcel writes them, so a new field
         * must be added at the same place in both.
         */
        public GameData(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.desc = in.readString();
            this.image = in.readString();
            this.ownProp = in.readByte() != 0;
        }

        public static final Creator<GameData> CREATOR = new Creator<GameData>() {
            @Override
            public GameData createFromParcel(Parcel source) {
                return new GameData(source);
            }

            @Override
            public GameData[] newArray(int size) {
                return new GameData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeString(this.image);
            // The boolean is stored as one byte, 1 for true and 0 for false; on reading, any
            // nonzero byte becomes true.
            dest.writeByte(this.ownProp ? (byte) 1 : (byte) 0);
        }
    }
}
