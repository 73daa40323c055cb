/*
 * Parcels a single nullable follow status, writing a presence int before the value so that null
 * survives the round trip.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class FollowResult(val followStatus: Int? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FollowResult> {
            // A leading 0 yields null without reading further, and any other value means the next
            // int is the status.
            override fun createFromParcel(parcel: Parcel) = FollowResult(
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<FollowResult>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (followStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(followStatus)
        }
    }
}
