/*
 * Pairs a live-type code with a mutable selected flag and parcels them as two ints. A private
 * creator class reads them back and is published through a @JvmField CREATOR.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class RoomSelectLiveTypeData(
    val type: Int,
    var selected: Boolean//是否要被选中
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        // The boolean goes out as 1 or 0. On reading, any nonzero int counts as true.
        out.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    private class SelectLiveTypeDataCreator : Parcelable.Creator<RoomSelectLiveTypeData> {
        override fun createFromParcel(parcel: Parcel): RoomSelectLiveTypeData {
            // Named arguments make clear which read fills which field, but the reads still run in
            // the order written: type first, then selected.
            val data = RoomSelectLiveTypeData(
                type = parcel.readInt(),
                selected = parcel.readInt() != 0
            )
            return data
        }

        override fun newArray(size: Int): Array<RoomSelectLiveTypeData?> {
            return arrayOfNulls<RoomSelectLiveTypeData?>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomSelectLiveTypeData> = SelectLiveTypeDataCreator()
    }
}
