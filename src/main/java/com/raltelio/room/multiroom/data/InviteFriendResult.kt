package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

data class InviteFriendResult(
    val id: Long?,
    val nickname: String?,
    val avatar: String?,
    val introduce: String?,
    val sex: Int?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            id.also {
                writeInt(if (id == null)0 else 1)
            }
            id?.let {
                writeLong(it)
            }
            writeString(nickname)
            writeString(avatar)
            writeString(introduce)
            sex.also {
                writeInt(if (sex == null)0 else 1)
            }
            sex?.let {
                writeInt(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<InviteFriendResult> {

        override fun createFromParcel(parcel: Parcel): InviteFriendResult {
            // For id = 42 the parcel holds 1 and then 42L; for id = null it holds only 0, and the
            // nickname string comes next.
            return InviteFriendResult(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InviteFriendResult?> {
            return arrayOfNulls(size)
        }
    }
}
