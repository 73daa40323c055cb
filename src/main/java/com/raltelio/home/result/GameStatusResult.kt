/*
 * Carries a nullable status code and its description through a Parcel, with a marker Int recording
 * whether the status is present.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class GameStatusResult(
    var status: Int?,
    private var statusDes: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null status is written as a single 0; otherwise 1 is followed by the value, so status
        // 3 becomes 1, 3.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status!!)
        }
        out.writeString(statusDes)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GameStatusResult> {
            override fun createFromParcel(parcel: Parcel): GameStatusResult {
                // The first readInt is the marker, and a second Int is consumed only when the
                // marker is not 0; statusDes may come back null.
                return GameStatusResult(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<GameStatusResult>(size)
        }
    }
}
