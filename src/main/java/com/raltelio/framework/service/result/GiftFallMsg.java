/*
 * Carries one message made of a log id, text, picture, state and uid. It is parcelled as four
 * strings and an int in a fixed order. Setters exist for the id, state and uid, so a holder can
 * change those after creation.
 */
package com.raltelio.framework.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GiftFallMsg implements Parcelable {

    @NonNull
    private String airdropLogId;
    private String msg;
    private String airdropPic;
    private int state;
    private String uid;

    public GiftFallMsg(){}

    public String getAirdropLogId() {
        return airdropLogId;
    }

    public String getMsg() {
        return msg;
    }

    public int getState() {
        return state;
    }

    public void setAirdropLogId(String airdropLogId) {
        this.airdropLogId = airdropLogId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five values back in exactly this order; any mismatch
        // would shift every later field.
        dest.writeString(this.airdropLogId);
        dest.writeString(this.msg);
        dest.writeString(this.airdropPic);
        dest.writeInt(this.state);
        dest.writeString(this.uid);
    }

    public GiftFallMsg(Parcel in) {
        this.airdropLogId = in.readString();
        this.msg = in.readString();
        this.airdropPic = in.readString();
        this.state = in.readInt();
        this.uid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftFallMsg> CREATOR = new Creator<GiftFallMsg>() {
        @Override
        public GiftFallMsg createFromParcel(Parcel source) {
            return new GiftFallMsg(source);
        }

        @Override
        public GiftFallMsg[] newArray(int size) {
            return new GiftFallMsg[size];
        }
    };
}
