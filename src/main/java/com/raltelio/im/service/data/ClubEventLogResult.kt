/*
 * Holds one page of club event log entries, with its total, page count and page size, all
 * nullable, and moves them across a Parcel. writeToParcel and createFromParcel must keep the same
 * field order: total, pages, pageSize, then the list. Each nullable value is preceded by an int
 * flag, 0 for null and 1 for present.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable

data class ClubEventLogResult(
    var total: Int? = null,
    var pages: Int? = null,
    var pageSize: Int? = null,
    var list: ArrayList<ClubEventLogData>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        total.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        pages.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        pageSize.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        // A non-null list writes 1, then its size, then each entry's own fields. An empty list
        // writes 1, 0 and reads back as an empty list, not null.
        list.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { data ->
                    data.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ClubEventLogResult> {
        override fun createFromParcel(parcel: Parcel): ClubEventLogResult {
            // For total = null and pages = 3, the parcel starts 0, 1, 3; the 0 means no value is
            // read for total.
            val total = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val pages = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val pageSize = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val list = if (parcel.readInt() == 0) {
                null
            } else {
                // This size drives repeat, so entries are read with
                // ClubEventLogData.createFromParcel in the same order they were written.
                val tmpSize = parcel.readInt()
                ArrayList<ClubEventLogData>().apply {
                    repeat(tmpSize) {
                        this.add(ClubEventLogData.createFromParcel(parcel))
                    }
                }
            }

            return ClubEventLogResult(
                total, pages, pageSize, list
            )
        }

        override fun newArray(size: Int): Array<ClubEventLogResult?> {
            return arrayOfNulls(size)
        }
    }
}
