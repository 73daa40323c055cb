/*
 * Holds one page of entertainment entries with the total, page count and page size, and flattens
 * it into a Parcel. writeToParcel and CREATOR.createFromParcel must agree on field order. Each
 * nullable field is written as an int flag, 0 for null and 1 for present, followed by the value
 * only when it is present.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class EntertainmentResult (
    val total: Int? = null,
        val pages: Int? = null,
        val pageSize : Int? = null,
        val list: ArrayList<EntertainmentList>? = null
): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // For example, total = 5 and pages = null write the ints 1, 5, 0, and the reader
            // treats that last flag 0 as an absent value without reading further for it.
            if (total == null) writeInt(0) else {
                writeInt(1)
                writeInt(total!!)
            }
            if (pages == null) writeInt(0) else {
                writeInt(1)
                writeInt(pages!!)
            }

            if (pageSize == null) writeInt(0) else {
                writeInt(1)
                writeInt(pageSize!!)
            }

            if (list == null) writeInt(0) else {
                writeInt(1)
                writeInt(list!!.size)
                list!!.forEach {
                    it.writeToParcel(parcel,flags)
                }
            }
        }
    }


    companion object CREATOR : Parcelable.Creator<EntertainmentResult> {
        override fun createFromParcel(parcel: Parcel): EntertainmentResult =
            with(parcel) {
                EntertainmentResult(
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else  readInt(),
                    if (readInt() == 0) null else  readInt(),
                    if (readInt() == 0) null else  {
                        val result: ArrayList<EntertainmentList> = ArrayList()
                        // readInt() runs once, when the range is built, so it consumes exactly the
                        // size written before the elements; a size of 0 yields an empty list.
                        for (index in 0 until readInt())
                            result += EntertainmentList.CREATOR.createFromParcel(parcel)
                        result
                    },
                )
            }

        override fun newArray(size: Int): Array<EntertainmentResult?> = arrayOfNulls(size)
    }
}
