/*
 * Parcelable holder for a shared room: room id, channel name, live type, title, background and
 * picture URLs, and text travel through a Parcel, while getters expose channelName, picUrl, roomId
 * and text.
 */
package com.raltelio.imui.data

import android.os.Parcel
import android.os.Parcelable

data class ShareTeamData(
    private val roomId: Long?,
    private val channelName: String?,
    private val liveType: Int?,
    private val title: String?,
    private val backgroundUrl: String?,
    private val picUrl: String?,
    private val text: String?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. For roomId and liveType, a
     * leading 0 means null and 1 means the value follows, so any mismatch here shifts every later
     * field.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    fun getChannelName(): String? {
        return this.channelName
    }

    fun getPicUrl(): String? {
        return this.picUrl
    }

    fun getRoomId(): Long? {
        return this.roomId
    }

    fun getText(): String? {
        return this.text
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable numbers get a presence int because Parcel has no nullable long or int, while
     * writeString already handles null strings. For example, roomId 42 writes 1 then 42, and a
     * null roomId writes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(roomId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(roomId)
        }
        dest.writeString(channelName)
        if(liveType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(liveType)
        }
        dest.writeString(title)
        dest.writeString(backgroundUrl)
        dest.writeString(picUrl)
        dest.writeString(text)
    }
    /**
     * Named CREATOR so Android can find it when rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ShareTeamData> {
        override fun createFromParcel(parcel: Parcel): ShareTeamData {
            return ShareTeamData(parcel)
        }

        override fun newArray(size: Int): Array<ShareTeamData?> {
            return arrayOfNulls(size)
        }
    }
}
