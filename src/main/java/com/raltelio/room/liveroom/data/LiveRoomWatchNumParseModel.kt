/*
 * Carries an action string and an optional AudienceData in a Parcel, with the same layout as the
 * audience model. The layout is the action, then a presence flag, then the AudienceData fields
 * when the flag is set.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class LiveRoomWatchNumParseModel(
    private val action: String? = null,
    val data: AudienceData? = null
) : Parcelable {
    /**
     * After the action string, a nonzero flag leads to AudienceData's CREATOR, found by reflection
     * on its static field and cast, which reads the rest of the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else (AudienceData::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as AudienceData
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        // A leading 0/1 marks whether data follows
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveRoomWatchNumParseModel> {
        override fun createFromParcel(parcel: Parcel): LiveRoomWatchNumParseModel {
            return LiveRoomWatchNumParseModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveRoomWatchNumParseModel?> {
            return arrayOfNulls(size)
        }
    }
}
