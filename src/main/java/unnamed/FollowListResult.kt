/*
 * Wraps one page of FollowListInfo entries with paging counts as a Parcelable. The list is written
 * as a size prefix followed by each entry's own fields, then pageSize, pages and total.
 * createFromParcel reads the count, rebuilds that many entries through FollowListInfo.CREATOR,
 * then reads the three ints in the same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 *@Description 关注列表
 */
data class FollowListResult(
        val list: List<FollowListInfo> = emptyList(),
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
        val CREATOR = object : Parcelable.Creator<FollowListResult> {
            override fun createFromParcel(parcel: Parcel): FollowListResult {
                val list = mutableListOf<FollowListInfo>()
                val size = parcel.readInt()
                // An empty list writes size 0, so no entries are read and the three counts follow
                // at once.
                repeat(size) {
                    list.add(FollowListInfo.CREATOR.createFromParcel(parcel))
                }
                return FollowListResult(list, parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<FollowListResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
