/*
 * Holds one banner's fields and lets Android pass it between components as a Parcelable, writing
 * five values in declaration order and reading them back in that same order.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class BannerDetail(
    val bannerUrl: String = "",
    val bannerPic: String = "",
    val jumpType: Int = 0,
    val roomId: Long = 0,
    val channelName: String = ""
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, and each !! throws if a string came back
     * null, which the non-null fields never write.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerUrl)
        parcel.writeString(bannerPic)
        parcel.writeInt(jumpType)
        parcel.writeLong(roomId)
        parcel.writeString(channelName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerDetail> {
        override fun createFromParcel(parcel: Parcel): BannerDetail {
            return BannerDetail(parcel)
        }

        override fun newArray(size: Int): Array<BannerDetail?> {
            return arrayOfNulls(size)
        }
    }
}
