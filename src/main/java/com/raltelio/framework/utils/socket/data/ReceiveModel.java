/*
 * Incoming chat message with content, sender, recipient and a numeric room id. Its Parcel form
 * holds only content, from and roomId, so to is null after unparcelling.
 */
package com.raltelio.framework.utils.socket.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReceiveModel implements Parcelable {

    @SerializedName("content")
    public String content;
    public From from;
    public From to;
    @SerializedName("room_id")
    public long roomId;

    public ReceiveModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // writeParcelable stores the From class name before its fields, so the reader must pass
        // From's class loader; a null from is written and read back as null.
        dest.writeParcelable(this.from, flags);
        dest.writeLong(this.roomId);
    }

    public ReceiveModel(Parcel in) {
        this.content = in.readString();
        this.from = in.readParcelable(From.class.getClassLoader());
        this.roomId = in.readLong();
    }

    public static final Parcelable.Creator<ReceiveModel> CREATOR = new Parcelable.Creator<ReceiveModel>() {
        @Override
        public ReceiveModel createFromParcel(Parcel source) {
            return new ReceiveModel(source);
        }

        @Override
        public ReceiveModel[] newArray(int size) {
            return new ReceiveModel[size];
        }
    };
}
