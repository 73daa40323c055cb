/*
 * Carries a user's id, nickname, avatar, introduction and sex between Android components by
 * flattening them into a Parcel and rebuilding them through the CREATOR companion, which must read
 * the fields in exactly the order writeToParcel writes them.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class UserResult(
    val id: Long?,
    val nickname: String?,
    val avatar: String?,
    val introduce: String?,
    val sex: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable number gets a presence flag first: a null id writes only 0, while id 42
        // writes 1 followed by 42L, so createFromParcel knows whether a value follows.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id!!)
        }
        out.writeString(nickname)
        out.writeString(avatar)
        out.writeString(introduce)
        if (sex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sex!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserResult> {
        override fun createFromParcel(parcel: Parcel): UserResult {
            val id_: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
            val nickname_: String? = parcel.readString()
            val avatar_: String? = parcel.readString()
            val introduce_: String? = parcel.readString()
            val sex_: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            return UserResult(id_, nickname_, avatar_, introduce_, sex_)
        }

        override fun newArray(size: Int): Array<UserResult?> {
            return arrayOfNulls(size)
        }
    }
}
