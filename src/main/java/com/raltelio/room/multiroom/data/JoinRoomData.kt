package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

data class JoinRoomData(
    val roomId: String?,
    val channelName: String?,
    val liveType: Int,
    val roomToken: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(roomId)
            writeString(channelName)
            writeInt(liveType)
            writeString(roomToken)
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<JoinRoomData> {

        override fun createFromParcel(parcel: Parcel): JoinRoomData {
            // Reads the fields back in exactly the order they were written; liveType is a non-null
            // int with no presence marker, while the three strings may come back null.
            return JoinRoomData(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JoinRoomData?> {
            return arrayOfNulls(size)
        }
    }
}
