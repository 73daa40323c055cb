/*
 * Pairs a city with its province as a Parcelable, writing city then province and reading them back
 * in that order.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class City(val city: String = "", val province: String = "") : Parcelable {
    /**
     * Swapping either read order against writeToParcel would silently exchange the two names,
     * since both are plain strings.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(province)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel): City {
            return City(parcel)
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }
    }
}
