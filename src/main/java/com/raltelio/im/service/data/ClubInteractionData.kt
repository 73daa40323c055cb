/*
 * Describes one club interaction, a user's details with a type, follow status and timestamp, and
 * moves it across a Parcel. Every nullable number is written as an int flag and then the value,
 * while the two strings are written directly. createFromParcel reads the fields back in exactly
 * the write order.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable

data class ClubInteractionData(
    var type: Int?,
    var uid: Long?,
    var nickname: String?,
    var avatar: String?,
    var sex: Int?,
    var age: Int?,
    var followStatus: Int?,
    var timestamp: Long?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        type.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        // The presence flag is an int even ahead of a long: uid = 42 writes int 1 and then long
        // 42, so the reader must call readInt and then readLong.
        uid.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }

        // writeString stores null itself and readString returns it, so no flag comes before
        // nickname or avatar.
        out.writeString(nickname)
        out.writeString(avatar)

        sex.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        age.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        followStatus.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        timestamp.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ClubInteractionData> {
        override fun createFromParcel(parcel: Parcel): ClubInteractionData {
            // The arguments follow the constructor order, which matches the write order. Swapping
            // any two, or reading an int where a long was written, misaligns every later field.
            return ClubInteractionData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ClubInteractionData?> {
            return arrayOfNulls(size)
        }
    }
}
