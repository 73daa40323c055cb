package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

data class ConnectGiftResult(var giftId: Int? = null, var giftName: String? = null) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            giftId.also {
                writeInt(if (it == null)0 else 1)
            }
            giftId?.let {
                writeInt(it)
            }
            writeString(giftName)
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<ConnectGiftResult> {

        override fun createFromParcel(parcel: Parcel): ConnectGiftResult {
            // A zero marker means giftId was null, so no value int follows and the next read is
            // the name string.
            return ConnectGiftResult(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConnectGiftResult?> {
            return arrayOfNulls(size)
        }
    }
}
