/*
 * Models a gift catalogue response as a BaseResult whose data is a list of GiftData groups. Each
 * group holds its own Gift list plus an id, name, order, online and offline times, and a list of
 * scene integers. Each level parcels its own fields and hands nested lists to the next level's
 * CREATOR: GiftResult writes its base fields and then the group list, each GiftData writes its
 * gifts first, and each Gift writes only scalar fields. Gson fills the same structure from JSON,
 * mapping picUrl to pic and coinPrice to price.
 */
package com.raltelio.framework.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltelio.framework.utils.network.data.BaseResult;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class GiftResult extends BaseResult {

    public GiftResult(){ }

    public ArrayList<GiftData> data;

    /**
     * Reads only the group list, not the BaseResult part, so the parcel must already sit past the
     * base fields.
     */
    public void readFromParcel(Parcel source) {
        data = source.createTypedArrayList(GiftData.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each GiftData is written through its own writeToParcel. A null list is written as -1 and
        // restored as null.
        dest.writeTypedList(data);
    }

    public GiftResult(Parcel in) {
        super(in);
        // Must come after super(in) to mirror writeToParcel, which writes the base fields before
        // the list.
        data = in.createTypedArrayList(GiftData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftResult> CREATOR = new Creator<GiftResult>() {
        @Override
        public GiftResult createFromParcel(Parcel source) {
            return new GiftResult(source);
        }

        @Override
        public GiftResult[] newArray(int size) {
            return new GiftResult[size];
        }
    };

    /**
     * One group of gifts. Its writeToParcel and Parcel constructor must agree field for field,
     * because the parcel stores values without names.
     */
    public static class GiftData implements Parcelable {
        public ArrayList<Gift> gifts;
        public int id;
        public String name;
        public int order;
        public long onlineTime;
        public long offlineTime;
        public ArrayList<Integer> scenes;

        public GiftData(){
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The gifts go first as a typed list, so the constructor must rebuild that list before
            // it reads the scalar fields.
            dest.writeTypedList(this.gifts);
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.order);
            dest.writeLong(this.onlineTime);
            dest.writeLong(this.offlineTime);
            // writeList stores each Integer with a type tag, unlike writeTypedList, which is why
            // reading it back takes a class loader.
            dest.writeList(this.scenes);
        }

        public GiftData(Parcel in) {
            this.gifts = in.createTypedArrayList(Gift.CREATOR);
            this.id = in.readInt();
            this.name = in.readString();
            this.order = in.readInt();
            this.onlineTime = in.readLong();
            this.offlineTime = in.readLong();
            // scenes gets a fresh list before readList fills it, so after unparceling it is never
            // null.
            this.scenes = new ArrayList<Integer>();
            in.readList(this.scenes, Integer.class.getClassLoader());
        }

        public static final Creator<GiftData> CREATOR = new Creator<GiftData>() {
            @Override
            public GiftData createFromParcel(Parcel source) {
                return new GiftData(source);
            }

            @Override
            public GiftData[] newArray(int size) {
                return new GiftData[size];
            }
        };

        /**
         * One gift. The booleans continuous and isSelected travel as single bytes, 1 or 0, and
         * read back as true for any nonzero byte.
         */
        public static class Gift implements Parcelable {
            public int id;
            public String name;
            @SerializedName("picUrl")
            public String pic;
            public String desc;
            @SerializedName("coinPrice")
            public int price;
            public int status;
            public int catId;
            public long onlineTime;
            public long offlineTime;
            public boolean continuous;
            public boolean isSelected;
            public String continuousCounts;
            public int count;
            public String svga;
            public String vapMp4;
            public int remainDay;

            public Gift(){}

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Sixteen values go out in a fixed order, and the Parcel constructor below reads
                // them in the same order. A new field must be added at the same position in both
                // methods.
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeString(this.pic);
                dest.writeString(this.desc);
                dest.writeInt(this.price);
                dest.writeInt(this.status);
                dest.writeInt(this.catId);
                dest.writeLong(this.onlineTime);
                dest.writeLong(this.offlineTime);
                dest.writeByte(this.continuous ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
                dest.writeString(this.continuousCounts);
                dest.writeInt(this.count);
                dest.writeString(this.svga);
                dest.writeString(this.vapMp4);
                dest.writeInt(this.remainDay);
            }

            public Gift(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
                this.pic = in.readString();
                this.desc = in.readString();
                this.price = in.readInt();
                this.status = in.readInt();
                this.catId = in.readInt();
                this.onlineTime = in.readLong();
                this.offlineTime = in.readLong();
                this.continuous = in.readByte() != 0;
                this.isSelected = in.readByte() != 0;
                this.continuousCounts = in.readString();
                this.count = in.readInt();
                this.svga = in.readString();
                this.vapMp4 = in.readString();
                this.remainDay = in.readInt();
            }

            public static final Creator<Gift> CREATOR = new Creator<Gift>() {
                @Override
                public Gift createFromParcel(Parcel source) {
                    return new Gift(source);
                }

                @Override
                public Gift[] newArray(int size) {
                    return new Gift[size];
                }
            };
        }
    }
}
