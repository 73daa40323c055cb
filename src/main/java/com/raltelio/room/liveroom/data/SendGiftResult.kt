/*
 * A BaseResult response that adds a nullable string payload. The Parcel constructor lets
 * BaseResult read its own fields first and then reads data. This only works while BaseResult's
 * read and write orders stay matched.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable
import com.raltelio.framework.utils.network.data.BaseResult

class SendGiftResult : BaseResult {

    var data: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        data = parcel.readString()
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SendGiftResult> {
            override fun createFromParcel(parcel: Parcel): SendGiftResult {
                // Every restored instance goes through the Parcel constructor, never through the
                // no-argument one.
                return SendGiftResult(parcel)
            }
            override fun newArray(size: Int) = arrayOfNulls<SendGiftResult?>(size)
        }
    }


    /**
     * The base fields, then data, in the order the parcel constructor reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(data)
    }
}
