/*
 * Wraps an optional list of text segments and parcels it as a presence int, then a count, then
 * each CommonFeedTextData written inline without its own null marker.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class CommonFeedNotifyParseData(val msg: List<CommonFeedTextData>? = null): Parcelable {
    /**
     * A null list comes back as null, while an empty list comes back as an empty list because its
     * flag is 1 and its count is 0.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) mutableListOf<CommonFeedTextData>().apply {
                // The range bound is read once, so the count is taken before any element is read.
                for (i in 0 until parcel.readInt()) {
                    add(CommonFeedTextData.CREATOR.createFromParcel(parcel))
                }
            } else null
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (msg == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(msg.size)
            msg.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommonFeedNotifyParseData> {
            override fun createFromParcel(parcel: Parcel) = CommonFeedNotifyParseData(parcel)

            override fun newArray(size: Int) = arrayOfNulls<CommonFeedNotifyParseData>(size)
        }
    }

}
