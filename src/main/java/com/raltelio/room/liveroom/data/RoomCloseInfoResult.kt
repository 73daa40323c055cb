/*
 * Summarises a finished live session: follower gain, audience, earnings, timing and gift counts.
 * Every field has a default and none is nullable. They are parceled with no presence flags, in the
 * fixed order Int, Int, Float, Long, Int, Int, Long, Long. A private creator class reads them back
 * positionally and is exposed as the static CREATOR that Android looks up.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class RoomCloseInfoResult(
    val addFollower: Int = 0, //增加的关注数
    val audience: Int = 0, //观看人数
    val benefit: Float = 0f, //收益
    val endTime: Long = 0, //结束时间
    val followerAudience: Int = 0, //关注人数
    val giftPeople: Int = 0, //礼物人数
    val liveDuration: Long = 0, //直播时长
    val startTime: Long = 0 //开始时间
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(addFollower)
        out.writeInt(audience)
        out.writeFloat(benefit)
        out.writeLong(endTime)
        out.writeInt(followerAudience)
        out.writeInt(giftPeople)
        out.writeLong(liveDuration)
        out.writeLong(startTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The reads rely on position alone, so they must follow writeToParcel's order exactly.
     * Swapping two Int fields would silently exchange their values, and moving a Long would shift
     * every value read after it.
     */
    private class CloseInfoResultCreator : Parcelable.Creator<RoomCloseInfoResult> {
        override fun createFromParcel(parcel: Parcel): RoomCloseInfoResult {
            val data = RoomCloseInfoResult(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong()
            )
            return data
        }

        override fun newArray(size: Int): Array<RoomCloseInfoResult?> {
            return arrayOfNulls<RoomCloseInfoResult?>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomCloseInfoResult> = CloseInfoResultCreator()
    }
}
