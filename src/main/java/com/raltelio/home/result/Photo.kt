/*
 * Holds a single photo's cover flag, sequence and url, parcelled as an int (1 or 0), an int and a
 * string.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class Photo(var cover: Boolean = false, private val sequence: Int = 0, var url: String = "") :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (cover) 1 else 0)
        parcel.writeInt(sequence)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = object : Parcelable.Creator<Photo> {
            override fun createFromParcel(source: Parcel?): Photo {
                // Kotlin evaluates the arguments left to right, so the reads follow the write
                // order; the url !! throws if a null string was stored.
                return Photo(source!!.readInt() != 0, source.readInt(), source.readString()!!)
            }

            override fun newArray(size: Int): Array<Photo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
