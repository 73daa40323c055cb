/*
 * Describes an official IM account entry with id, type, name and an icon string, read from JSON or
 * from a Parcel. It also has display-only fields: tag, isShowTag, iconRes and textColor. They are
 * transient, so Gson skips them, and writeToParcel does not write them. After either path they
 * keep their defaults, and the code that shows the entry has to set them.
 */
package com.raltelio.framework.utils.user;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfficalImIdsData implements Parcelable {
    @SerializedName("id")
    public long id;
    public int type;
    public transient String tag;
    public transient boolean isShowTag = false;
    public transient Drawable iconRes;
    @SerializedName("name")
    public String name;                 //名称
    @SerializedName("icon")
    public String icon;
    public transient int textColor;

    /**
     * The only constructor reads id, type, name and icon in the order writeToParcel writes them.
     * The transient fields keep their Java defaults: isShowTag false, textColor 0, and tag and
     * iconRes null.
     */
    public OfficalImIdsData(Parcel in) {
        this.id = in.readLong();
        this.type = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OfficalImIdsData> CREATOR = new Parcelable.Creator<OfficalImIdsData>() {
        @Override
        public OfficalImIdsData createFromParcel(Parcel source) {
            return new OfficalImIdsData(source);
        }

        @Override
        public OfficalImIdsData[] newArray(int size) {
            return new OfficalImIdsData[size];
        }
    };
}
