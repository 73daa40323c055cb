/*
 * Wraps one optional room id so it can go through a Parcel. The id is written as a presence flag
 * followed by the long value, and the Parcel constructor reads them back in the same order.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class LiveRoomParseData(
    val roomId: Long? = null
) : Parcelable {
    /**
     * A flag of 0 gives a null roomId and nothing more is read. For example, roomId 42 is written
     * as 1 followed by 42L and reads back as 42.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 marks whether roomId follows
        if (roomId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(roomId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveRoomParseData> {
        override fun createFromParcel(parcel: Parcel): LiveRoomParseData {
            return LiveRoomParseData(parcel)
        }

        override fun newArray(size: Int): Array<LiveRoomParseData?> {
            return arrayOfNulls(size)
        }
    }
}
