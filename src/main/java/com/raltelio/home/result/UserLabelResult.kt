/*
 * Holds an optional id and role and parcels each behind a 0/1 presence flag, so a null survives
 * the round trip as null.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class UserLabelResult(private val id: Long?, private val role: Int?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (role == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(role)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLabelResult> = object : Parcelable.Creator<UserLabelResult> {
            override fun createFromParcel(source: Parcel?): UserLabelResult {
                // Reads in write order: values 1, 42, 0 give id 42 and role null, and the 0 flag
                // means no role value is read.
                val id = if (source!!.readInt() == 0) null else source.readLong()
                val role = if (source.readInt() == 0) null else source.readInt()
                return UserLabelResult(id, role)
            }

            override fun newArray(size: Int): Array<UserLabelResult?> = arrayOfNulls(size)
        }
    }
}
