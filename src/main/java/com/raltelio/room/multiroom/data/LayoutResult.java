/*
 * Extends BaseResult with a single layout int and parcels it after the base fields.
 */
package com.raltelio.room.multiroom.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltelio.framework.utils.network.data.BaseResult;

public class LayoutResult extends BaseResult {
    private int layout;

    public LayoutResult() {
    }

    public int getLayout() {
        return layout;
    }

    /**
     * Unlike the Parcel constructor, this reads just the layout int and does not call into
     * BaseResult, so the parcel must already be positioned at the layout value.
     */
    public void readFromParcel(Parcel source) {
        this.layout = source.readInt();
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first and layout last, the same order the Parcel constructor uses through
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeInt(this.layout);
    }

    public LayoutResult(Parcel in) {
        super(in);
        this.layout = in.readInt();
    }

    public static final Parcelable.Creator<LayoutResult> CREATOR = new Parcelable.Creator<LayoutResult>() {
        @Override
        public LayoutResult createFromParcel(Parcel source) {
            return new LayoutResult(source);
        }

        @Override
        public LayoutResult[] newArray(int size) {
            return new LayoutResult[size];
        }
    };
}
