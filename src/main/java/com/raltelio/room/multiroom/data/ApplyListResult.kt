package com.raltelio.room.multiroom.data

import android.os.Parcel
import android.os.Parcelable

data class ApplyListResult(
    val uid: Long?,
    val nickname: String?,
    val avatar: String?,
    val sex: Int?,
    val isMe: Boolean?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            uid.also {
                writeInt(if (uid == null)0 else 1)
            }
            uid?.let {
                writeLong(it)
            }
            writeString(nickname)
            writeString(avatar)
            sex.also {
                writeInt(if (sex == null)0 else 1)
            }
            sex?.let {
                writeInt(it)
            }
            isMe.also {
                writeInt(if (isMe == null)0 else 1)
            }
            isMe?.let {
                // Booleans travel as ints, so isMe = true becomes the pair 1, 1, false becomes 1,
                // 0, and null is a lone 0.
                writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<ApplyListResult> {

        override fun createFromParcel(parcel: Parcel): ApplyListResult {
            return ApplyListResult(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ApplyListResult?> {
            return arrayOfNulls(size)
        }
    }
}
