/*
 * Carries one club entry, with nullable id, icon, name and member counts and a mutable selection
 * flag, across Android Parcels through the Parcel constructor and writeToParcel, which CREATOR
 * ties together.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class ClubResult(
    val id: Long?,
    val icon: String?,
    val tname: String?,
    val teamMemberCount: Long?,
    val teamMemberLimit: Long?,
    var isSelected: Boolean
): Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them. Each nullable Long is a presence
     * int, where 0 means null, followed by the value only when it is present, so reordering either
     * side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(icon)
        parcel.writeString(tname)
        if (teamMemberCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(teamMemberCount)
        }
        if (teamMemberLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(teamMemberLimit)
        }
        // The Boolean is stored as an int, 1 for true and 0 for false, and read back as true for
        // any nonzero value.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClubResult> {
            override fun createFromParcel(parcel: Parcel) = ClubResult(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ClubResult>(size)
        }
    }

}
