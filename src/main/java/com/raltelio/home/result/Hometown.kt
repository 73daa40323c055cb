/*
 * A Parcelable pair of city and province strings, written and read back in that order.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class Hometown(
    private var city: String = "",
    var province: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(city)
        out.writeString(province)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Hometown> {
            // Both reads use !! because writeToParcel only writes the non-null field values.
            override fun createFromParcel(parcel: Parcel) =
                Hometown(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Hometown>(size)
        }
    }
}
