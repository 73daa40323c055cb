package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

data class SeatApplyListResult(
    val type: Int?, val count: Int?, val applyList: ArrayList<ApplyListResult>?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            type.also {
                writeInt(if (type == null)0 else 1)
            }
            type?.let {
                writeInt(it)
            }
            // The count field is stored separately from the list size written below, and nothing
            // here ties the two together.
            count.also {
                writeInt(if (count == null)0 else 1)
            }
            count?.let {
                writeInt(it)
            }

            applyList.also {
                writeInt(if (applyList == null)0 else 1)
            }
            if (applyList != null) {
                writeInt (applyList.size)
                for (i in applyList) {
                    i.writeToParcel (this, flags);
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<SeatApplyListResult> {

        override fun createFromParcel(parcel: Parcel): SeatApplyListResult {
            return SeatApplyListResult(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    // This count is the list size that writeToParcel wrote, not the count field
                    // read two ints earlier; for example, three entries give 1, 3, then three
                    // ApplyListResult records.
                    val count=parcel.readInt()
                    val tempList=ArrayList<ApplyListResult> (count)
                    for (idx in 0 until(count)) {
                        tempList.add(ApplyListResult.createFromParcel(parcel))
                    }
                    tempList
                }
            )
        }

        override fun newArray(size: Int): Array<SeatApplyListResult?> {
            return arrayOfNulls(size)
        }
    }
}
