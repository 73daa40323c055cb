/*
 * Parcels a text fragment and its color as two strings, read back in the order they are written.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class CommonFeedTextData(val text: String?, val color: String?): Parcelable {
    /**
     * Text must be read before color to match writeToParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(color)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommonFeedTextData> {
            override fun createFromParcel(parcel: Parcel) = CommonFeedTextData(parcel)

            override fun newArray(size: Int) = arrayOfNulls<CommonFeedTextData>(size)
        }
    }

}
