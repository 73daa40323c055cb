/*
 * Parcelable record of a channel, a version and a hide flag, with hand-written parceling.
 */
package com.raltelio.framework.service.result

import android.os.Parcel
import android.os.Parcelable

data class HideGameImportData(
    var channel: String?,
    var version: String?,
    var isHide: Boolean
) : Parcelable {

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up; its reads must follow writeToParcel's order of channel,
     * version, then flag.
     */
    companion object CREATOR : Parcelable.Creator<HideGameImportData> {
        override fun createFromParcel(source: Parcel): HideGameImportData {
            return HideGameImportData(source.readString(), source.readString(), source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<HideGameImportData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Boolean is written as 1 or 0 and read back as non-zero, so true round-trips as 1 != 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channel);
        dest.writeString(version);
        dest.writeInt(if (isHide) 1 else 0);
    }

}
