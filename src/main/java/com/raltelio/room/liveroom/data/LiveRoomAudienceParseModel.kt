/*
 * Moves an action string and an optional AudienceData through an Android Parcel. writeToParcel
 * writes the action, then a presence flag, then the AudienceData's own fields if there are any.
 * The Parcel constructor reads them back in that same order, and CREATOR hands off to it.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class LiveRoomAudienceParseModel(
    private val action: String? = null,
    val data: AudienceData? = null
) : Parcelable {
    /**
     * Reads the action, then the flag. When the flag is nonzero, it gets AudienceData's static
     * CREATOR field by reflection and lets that creator read the remaining fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else (AudienceData::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as AudienceData
    )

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

    companion object CREATOR : Parcelable.Creator<LiveRoomAudienceParseModel> {
        override fun createFromParcel(parcel: Parcel): LiveRoomAudienceParseModel {
            return LiveRoomAudienceParseModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveRoomAudienceParseModel?> {
            return arrayOfNulls(size)
        }
    }
}
