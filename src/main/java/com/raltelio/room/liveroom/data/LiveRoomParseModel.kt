/*
 * Pairs an action string with an optional LiveRoomParseData for Parcel transport. The data's bytes
 * are nested directly after this model's own presence flag, so reading goes through
 * LiveRoomParseData.CREATOR.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class LiveRoomParseModel(
    private val action: String? = null,
    val data: LiveRoomParseData? = null
) : Parcelable {
    /**
     * The nested creator reads its own flag. So action "a" with roomId 5 is laid out as "a", 1, 1,
     * 5L, and the two flags are read in that order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else LiveRoomParseData.CREATOR.createFromParcel(parcel)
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

    companion object CREATOR : Parcelable.Creator<LiveRoomParseModel> {
        override fun createFromParcel(parcel: Parcel): LiveRoomParseModel {
            return LiveRoomParseModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveRoomParseModel?> {
            return arrayOfNulls(size)
        }
    }
}
