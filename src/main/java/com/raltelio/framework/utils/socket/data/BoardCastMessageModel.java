/*
 * Holds one broadcast message: sender and style strings, an integer type code, and an ordered list
 * of segments, each with text, colour, colour kind and image. Only the segment colour kind has a
 * renamed JSON key, color_type. Instances cross component boundaries through writeToParcel and the
 * CREATOR constructors. The write and read sequences must keep the same field order, because a
 * Parcel carries no field names.
 */
package com.raltelio.framework.utils.socket.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class BoardCastMessageModel  implements Parcelable {

    private String from;
    private String style;
    private int type;

    /**
     * Returns the field itself, not a copy, so a caller that edits the list edits this message; it
     * is null when never set.
     */
    public ArrayList<ItemModel> getItems() {
        return items;
    }

    public int getType() {
        return type;
    }

    private ArrayList<ItemModel> items;

    public static class ItemModel implements Parcelable {
        private String color;
        private String text;
        @SerializedName("color_type")
        private String colorType;
        private String img;

        public String getColor() {
            return color;
        }

        public String getColorType() {
            return colorType;
        }

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.color);
            dest.writeString(this.text);
            dest.writeString(this.colorType);
            dest.writeString(this.img);
        }

        public ItemModel() {
        }

        public ItemModel(Parcel in) {
            this.color = in.readString();
            this.text = in.readString();
            this.colorType = in.readString();
            this.img = in.readString();
        }

        public static final Creator<ItemModel> CREATOR = new Creator<ItemModel>() {
            @Override
            public ItemModel createFromParcel(Parcel source) {
                return new ItemModel(source);
            }

            @Override
            public ItemModel[] newArray(int size) {
                return new ItemModel[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.from);
        dest.writeString(this.style);
        dest.writeInt(this.type);
        // writeTypedList writes the list size and then each ItemModel through its own
        // writeToParcel; a null list is written so that createTypedArrayList returns null on the
        // read side.
        dest.writeTypedList(this.items);
    }

    /**
     * Reads in the same order as writeToParcel; items are rebuilt through ItemModel.CREATOR, so a
     * change to ItemModel's parcel layout also changes this one.
     */
    public BoardCastMessageModel(Parcel in) {
        this.from = in.readString();
        this.style = in.readString();
        this.type = in.readInt();
        this.items = in.createTypedArrayList(ItemModel.CREATOR);
    }

    public static final Creator<BoardCastMessageModel> CREATOR = new Creator<BoardCastMessageModel>() {
        @Override
        public BoardCastMessageModel createFromParcel(Parcel source) {
            return new BoardCastMessageModel(source);
        }

        @Override
        public BoardCastMessageModel[] newArray(int size) {
            return new BoardCastMessageModel[size];
        }
    };
}
