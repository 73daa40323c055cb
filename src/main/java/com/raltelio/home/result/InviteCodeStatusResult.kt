/*
 * Wraps an Int flag and a reason string so they can be passed through a Parcel, with the flag
 * written first.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class InviteCodeStatusResult(
    private var flag: Int = 0,
    private var reason: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(flag)
        out.writeString(reason)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InviteCodeStatusResult> {
            // The flag is read before the reason to match writeToParcel; the reason came from a
            // non-null field, so !! holds.
            override fun createFromParcel(parcel: Parcel) =
                InviteCodeStatusResult(parcel.readInt(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<InviteCodeStatusResult>(size)
        }
    }
}
