/*
 * Describes the sender of an event by avatar, id, mobile, nickname, role and sex, and parcels it
 * field by field. Strings are written directly, each nullable number gets a 0/1 presence int
 * first, and CREATOR reads them back in the same order.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class FromModel(
        val avatar: String? = null,
        val id: Long? = null,
        val mobile: String? = null,
        val nickname: String? = null,
        val role: Int? = null,
        val sex: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FromModel> {
            // Argument order here must match the write order in writeToParcel. For example, a null
            // id writes a single int 0, so the very next read is mobile's string.
            override fun createFromParcel(parcel: Parcel) = FromModel(
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<FromModel>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(mobile)
        parcel.writeString(nickname)
        if (role == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(role)
        }
        if (sex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sex)
        }
    }
}
