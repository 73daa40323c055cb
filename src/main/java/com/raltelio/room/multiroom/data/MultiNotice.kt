package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

data class MultiNotice(
    val type: Int,
    val operate: Int,
    val inviteId: String?,
    val channelName: String?,
    val agoraToken: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The two ints go first with no presence markers because neither can be null;
            // createFromParcel also reads them first, then the three nullable strings in the same
            // order.
            writeInt(type)
            writeInt(operate)
            writeString(inviteId)
            writeString(channelName)
            writeString(agoraToken)
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<MultiNotice> {

        override fun createFromParcel(parcel: Parcel): MultiNotice {
            return MultiNotice(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MultiNotice?> {
            return arrayOfNulls(size)
        }
    }
}
