/*
 * Holds one followed user's profile and follow state as a Parcelable. writeToParcel writes the
 * eight constructor fields in declaration order, and CREATOR reads them back in that same order,
 * so any field added, removed or reordered must change on both sides.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 *@Description 关注列表的Info
 */
data class FollowListInfo(
        val age: Int = 0,
        val avatar: String = "",
        private val followTime: Long = 0L,
        private val live: Boolean = false,
        val nickname: String = "",
        val sex: Int = 0,
        val uid: Long = 0L,
        var followStatus: Int = 0) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(age)
        parcel.writeString(avatar)
        parcel.writeLong(followTime)
        // live is stored as an int, 1 for true and 0 for false; createFromParcel turns any nonzero
        // value back into true.
        parcel.writeInt(if (live) 1 else 0)
        parcel.writeString(nickname)
        parcel.writeInt(sex)
        parcel.writeLong(uid)
        parcel.writeInt(followStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FollowListInfo> {
            override fun createFromParcel(parcel: Parcel): FollowListInfo {
                return FollowListInfo(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<FollowListInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
