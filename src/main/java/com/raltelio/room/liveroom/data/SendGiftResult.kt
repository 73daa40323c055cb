package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable
import com.raltelio.framework.utils.network.data.BaseResult

class SendGiftResult(
): BaseResult() {

    var data: String? = null

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SendGiftResult> {
            // The marker written by writeToParcel must be consumed so later values in the same
            // parcel stay aligned.
            override fun createFromParcel(parcel: Parcel): SendGiftResult {
                // only a marker int is written, the data itself is not parcelled
                parcel.readInt()
                return SendGiftResult()
            }
            override fun newArray(size: Int) = arrayOfNulls<SendGiftResult?>(size)
        }
    }


    /**
     * Only a marker is written; data and base fields are not parcelled, so they come back at their
     * defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
