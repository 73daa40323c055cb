/*
 * Carries one live room's summary as nullable fields and flattens it into an Android Parcel and
 * back. writeToParcel and CREATOR.createFromParcel must agree on field order and encoding, since a
 * Parcel stores values without names.
 */
package com.raltelio.live.data

import android.os.Parcel
import android.os.Parcelable

data class LiveRoomListData(
    var roomId: Int? = null,
    var channelName: String? = null,
    var nickname: String? = null,
    var picUrl: String? = null,
    var live: Boolean? = null,
    var title: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        val roomId = this.roomId
        if (roomId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roomId)
        }
        parcel.writeString(channelName)
        parcel.writeString(nickname)
        parcel.writeString(picUrl)
        val live = this.live
        if (live == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as 1 or 0, and the reader turns any nonzero int back into
            // true.
            parcel.writeInt(if (live) 1 else 0)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveRoomListData> {
        override fun createFromParcel(parcel: Parcel): LiveRoomListData {
            // Reads mirror writeToParcel exactly: when roomId was null only a 0 was written, so
            // the if expression skips the second readInt and the next read is channelName.
            return LiveRoomListData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Slots start as null until the framework fills them.
         */
        override fun newArray(size: Int): Array<LiveRoomListData?> {
            return arrayOfNulls(size)
        }
    }


}
