/*
 * Holds one notice entry and flattens it into an Android Parcel. writeToParcel and CREATOR must
 * handle the six fields in the same order: three strings, the Int noticeId, then two more strings.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class CommonNoticeResultItem(
    private var confirmUserRead: String = "",
    var h5url: String = "",
    var mode: String = "",
    var noticeId: Int = 0,
    private var noticeTitle: String = "",
    var content: String = ""
) : Parcelable {


    /**
     * Zero means the flattened form carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(confirmUserRead)
        out.writeString(h5url)
        out.writeString(mode)
        out.writeInt(noticeId)
        out.writeString(noticeTitle)
        out.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommonNoticeResultItem> {
            // Reads in the order writeToParcel wrote, relying on Kotlin evaluating arguments left
            // to right; the !! holds because every string was written from a non-null field.
            override fun createFromParcel(parcel: Parcel) =
                CommonNoticeResultItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<CommonNoticeResultItem>(size)
        }
    }
}
