/*
 * The outcome of a gift drop, with status, gift id, name, picture, price, count and a message,
 * tied to an airdrop log id and passed on as a Parcelable. Fields are private and exposed only
 * through read-only getters, so values come from the Parcel constructor or from filling the
 * no-argument instance. writeToParcel and the Parcel constructor both follow the declaration
 * order, and a new field has to be added at the same position in both.
 */
package com.raltelio.imui.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftFallResult implements Parcelable {
    private String airdropLogId;
    private int status;
    private int giftId;
    private String giftName;
    private String giftPic;
    private int count;
    private String message;
    private int giftPrice;

    public int getCount() {
        return count;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.airdropLogId);
        dest.writeInt(this.status);
        dest.writeInt(this.giftId);
        dest.writeString(this.giftName);
        dest.writeString(this.giftPic);
        dest.writeInt(this.count);
        dest.writeString(this.message);
        dest.writeInt(this.giftPrice);
    }

    /**
     * Leaves every string null and every number 0.
     */
    public GiftFallResult() {
    }

    /**
     * Reads the eight fields back in exactly the order writeToParcel wrote them; airdropLogId
     * first, giftPrice last.
     */
    public GiftFallResult(Parcel in) {
        this.airdropLogId = in.readString();
        this.status = in.readInt();
        this.giftId = in.readInt();
        this.giftName = in.readString();
        this.giftPic = in.readString();
        this.count = in.readInt();
        this.message = in.readString();
        this.giftPrice = in.readInt();
    }

    public static final Creator<GiftFallResult> CREATOR = new Creator<GiftFallResult>() {
        @Override
        public GiftFallResult createFromParcel(Parcel source) {
            return new GiftFallResult(source);
        }

        @Override
        public GiftFallResult[] newArray(int size) {
            return new GiftFallResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
