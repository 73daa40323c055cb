/*
 * Tip messages for a gift drop, nested three deep: GiftFallTipsData holds one
 * GiftFallTipsDataWrap, which holds a list of TipMsg entries with a colour, a text and a fallback
 * message. Each level writes and reads itself through a Parcel, the outer level with
 * writeParcelable and readParcelable and the wrapper with writeTypedList and createTypedArrayList
 * using TipMsg.CREATOR. Callers reach the entries through getMsg, then getColor and getDisplayText
 * on each one.
 */
package com.raltelio.imui.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GiftFallTipsData implements Parcelable {
    private GiftFallTipsDataWrap data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the payload so readParcelable can find
        // GiftFallTipsDataWrap.CREATOR; a null data value is written as a null marker and read
        // back as null.
        dest.writeParcelable(this.data, flags);
    }

    public GiftFallTipsData() {
    }

    public GiftFallTipsData(Parcel in) {
        // The wrapper's class loader is passed so the nested class named in the Parcel can be
        // resolved.
        this.data = in.readParcelable(GiftFallTipsDataWrap.class.getClassLoader());
    }

    public static final Creator<GiftFallTipsData> CREATOR = new Creator<GiftFallTipsData>() {
        @Override
        public GiftFallTipsData createFromParcel(Parcel source) {
            return new GiftFallTipsData(source);
        }

        @Override
        public GiftFallTipsData[] newArray(int size) {
            return new GiftFallTipsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class GiftFallTipsDataWrap implements Parcelable {
        private ArrayList<TipMsg> msg;

        /**
         * Returns the stored list, not a copy; it is null on an instance made by the no-argument
         * constructor.
         */
        public ArrayList<TipMsg> getMsg() {
            return msg;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.msg);
        }

        public GiftFallTipsDataWrap() {
        }

        public GiftFallTipsDataWrap(Parcel in) {
            this.msg = in.createTypedArrayList(TipMsg.CREATOR);
        }

        public static final Creator<GiftFallTipsDataWrap> CREATOR = new Creator<GiftFallTipsDataWrap>() {
            @Override
            public GiftFallTipsDataWrap createFromParcel(Parcel source) {
                return new GiftFallTipsDataWrap(source);
            }

            @Override
            public GiftFallTipsDataWrap[] newArray(int size) {
                return new GiftFallTipsDataWrap[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class TipMsg implements Parcelable {
        private String color;
        private String text;
        private String msg;

        public String getColor() {
            return color;
        }

        /**
         * Prefers text when it is non-null and non-empty, otherwise falls back to msg, which may
         * itself be null: for text "" and msg "Gift arrived" the result is "Gift arrived", and for
         * text "A" the result is "A" whatever msg holds.
         */
        public String getDisplayText() {
            if (text != null && !text.isEmpty()) {
                return text;
            } else {
                return msg;
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.color);
            dest.writeString(this.text);
            dest.writeString(this.msg);
        }

        public TipMsg() {
        }

        /**
         * Reads color, text, msg in the order writeToParcel writes them.
         */
        public TipMsg(Parcel in) {
            this.color = in.readString();
            this.text = in.readString();
            this.msg = in.readString();
        }

        public static final Creator<TipMsg> CREATOR = new Creator<TipMsg>() {
            @Override
            public TipMsg createFromParcel(Parcel source) {
                return new TipMsg(source);
            }

            @Override
            public TipMsg[] newArray(int size) {
                return new TipMsg[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
