/*
 * Describes a bottom-bar action with an optional type and a mutable optional resource id. Both are
 * parceled as a presence flag followed by an int, and the Parcel constructor reads type first,
 * then resId.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class RoomBottomActionData(
    val type: Int?,
    var resId: Int?
) : Parcelable {
    /**
     * The second check is written as != 0 rather than == 0, but the outcome is the same: a flag of
     * 0 means null, and otherwise the int is read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is preceded by a 0/1 presence marker
        val type = this.type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        val resId = this.resId
        if (resId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomBottomActionData> {
        override fun createFromParcel(parcel: Parcel): RoomBottomActionData {
            return RoomBottomActionData(parcel)
        }

        override fun newArray(size: Int): Array<RoomBottomActionData?> {
            return arrayOfNulls(size)
        }
    }
}
