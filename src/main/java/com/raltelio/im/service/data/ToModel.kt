/*
 * Carries a user's profile fields, all nullable, between Android components as a Parcelable.
 * writeToParcel and createFromParcel share one field order (avatar, id, mobile, nickname, role,
 * sex), and each nullable number is preceded by an int flag so that null survives the round trip.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable

data class ToModel(
    private var avatar: String? = null,
    private var id: Long? = null,
    private var mobile: String? = null,
    private var nickname: String? = null,
    private var role: Int? = null,
    private var sex: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToModel> = object: Parcelable.Creator<ToModel> {
            override fun createFromParcel(
                parcel: Parcel
            ) = ToModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<ToModel?> = arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(avatar)
        val id = this.id
        // For id = null this writes only 0, and the reader then skips readLong; for id = 5 it
        // writes 1 then 5L.
        if (id == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(mobile)
        out.writeString(nickname)
        val role = this.role
        if (role == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(role)
        }
        val sex = this.sex
        if (sex == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(sex)
        }
    }
}
