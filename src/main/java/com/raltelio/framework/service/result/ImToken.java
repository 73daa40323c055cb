/*
 * Parcelable holder for one token string; the parcel carries that string as its only value, and
 * CREATOR restores it through the Parcel constructor.
 */
package com.raltelio.framework.service.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ImToken implements Parcelable {
    private String token;

    public ImToken(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
    }

    public ImToken(Parcel in) {
        this.token = in.readString();
    }

    public static final Creator<ImToken> CREATOR = new Creator<ImToken>() {
        @Override
        public ImToken createFromParcel(Parcel source) {
            return new ImToken(source);
        }

        @Override
        public ImToken[] newArray(int size) {
            return new ImToken[size];
        }
    };
}
