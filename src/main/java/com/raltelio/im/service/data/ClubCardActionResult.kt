/*
 * Carries one optional showType across a Parcel, writing a presence flag before the value so that
 * null survives the round trip.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable

data class ClubCardActionResult(
    var showType: Int? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        showType.let {
            // Writes 0 for null, or 1 and then the value; for showType = 2 the parcel holds 1, 2,
            // and the reader checks the flag first.
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ClubCardActionResult> {
        override fun createFromParcel(parcel: Parcel): ClubCardActionResult {
            return ClubCardActionResult(
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ClubCardActionResult?> {
            return arrayOfNulls(size)
        }
    }
}
