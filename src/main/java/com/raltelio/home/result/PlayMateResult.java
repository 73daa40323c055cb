/*
 * Models a response listing users, each with profile text, images and status numbers, and moves it
 * between Android components as a Parcel. The outer result writes BaseResult's fields and then a
 * typed list of MateData, and its Parcel constructor reads them back in the same order. Each
 * MateData writes twelve values in a fixed sequence, and its Parcel constructor reads them in that
 * same sequence, so any change to one method must be mirrored in the other.
 */
package com.raltelio.home.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltelio.framework.utils.network.data.BaseResult;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class PlayMateResult extends BaseResult {

    /**
     * The JSON key named here is the same as the field name, so Gson maps it just as it would
     * without the annotation.
     */
    @SerializedName(value = "data")
    public ArrayList<MateData> data;

    public PlayMateResult() {
    }

    public static final Creator<PlayMateResult> CREATOR = new Creator<PlayMateResult>() {
        @Override
        public PlayMateResult createFromParcel(Parcel source) {
            return new PlayMateResult(source);
        }

        @Override
        public PlayMateResult[] newArray(int size) {
            return new PlayMateResult[size];
        }
    };

    /**
     * Reads only the list and skips super(in), so the parcel must already be positioned at the
     * list.
     */
    public void readFromParcel(Parcel in) {
        data = in.createTypedArrayList(MateData.CREATOR);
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

    public PlayMateResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(MateData.CREATOR);
    }

    public static class MateData implements Parcelable {
        public long id;
        public String channelName;
        public String avatar;
        public String nickname;
        public int sex;
        public int age;
        public String position;
        public String introduce;
        public ArrayList<String> images;
        public int onlineType;
        public int sayHiFlag;
        /**
         * Boxed rather than int, so it stays null when the JSON has no value for it.
         */
        public Integer onlineFlag;

        public MateData() {
        }

        public MateData(Parcel in) {
            this.id = in.readLong();
            this.channelName = in.readString();
            this.avatar = in.readString();
            this.nickname = in.readString();
            this.sex = in.readInt();
            this.age = in.readInt();
            this.position = in.readString();
            this.introduce = in.readString();
            // Reads the list written by writeStringList; a null list comes back as null, not as an
            // empty list.
            this.images = in.createStringArrayList();
            this.onlineType = in.readInt();
            this.sayHiFlag = in.readInt();
            // writeValue stores a type tag with the value, so readValue gives back either the
            // Integer or null, and a missing onlineFlag stays null instead of becoming 0.
            onlineFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Creator<MateData> CREATOR = new Creator<MateData>() {
            @Override
            public MateData createFromParcel(Parcel source) {
                return new MateData(source);
            }

            @Override
            public MateData[] newArray(int size) {
                return new MateData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.channelName);
            dest.writeString(this.avatar);
            dest.writeString(this.nickname);
            dest.writeInt(this.sex);
            dest.writeInt(this.age);
            dest.writeString(this.position);
            dest.writeString(this.introduce);
            dest.writeStringList(this.images);
            dest.writeInt(this.onlineType);
            dest.writeInt(this.sayHiFlag);
            dest.writeValue(onlineFlag);
        }
    }
}
