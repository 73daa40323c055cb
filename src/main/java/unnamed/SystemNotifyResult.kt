/*
 * Wraps one page of SystemNotifyInfo entries with pageSize, pages and total as a Parcelable. The
 * list goes out as a count followed by each entry's fields, then the three ints. createFromParcel
 * reads the count, rebuilds exactly that many entries through SystemNotifyInfo.CREATOR, then reads
 * the ints in the same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 *@Description 系统通知
 */
data class SystemNotifyResult(
        val list: List<SystemNotifyInfo> = emptyList(),
        private val pageSize: Int = 0,
        private val pages: Int = 0,
        private val total: Int = 0) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(pageSize)
        parcel.writeInt(pages)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SystemNotifyResult> {
            override fun createFromParcel(parcel: Parcel): SystemNotifyResult {
                val list = mutableListOf<SystemNotifyInfo>()
                val size = parcel.readInt()
                repeat(size) {
                    list.add(SystemNotifyInfo.CREATOR.createFromParcel(parcel))
                }
                // The three reads run left to right, matching the write order pageSize, pages,
                // total.
                return SystemNotifyResult(list, parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<SystemNotifyResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
