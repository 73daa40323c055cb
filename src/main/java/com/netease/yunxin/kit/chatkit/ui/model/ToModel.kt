/*
 * Holds a person's profile fields and flattens them into an Android Parcel and back, so the object
 * can travel in Intents or Bundles. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order (avatar, id, mobile, nickname, role, sex), or every later value is read
 * from the wrong slot.
 */
package com.netease.yunxin.kit.chatkit.ui.model

import android.os.Parcel
import android.os.Parcelable

data class ToModel(
    var avatar: String? = null,
    var id: Long? = null,
    var mobile: String? = null,
    var nickname: String? = null,
    var role: Int? = null,
    var sex: Int? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(avatar)
        // nullable values are prefixed with a presence flag
        val id = id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(mobile)
        out.writeString(nickname)
        val role = role
        if (role == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(role)
        }
        val sex = sex
        if (sex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sex)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ToModel> {
            override fun createFromParcel(parcel: Parcel): ToModel {
                // Each nullable number first reads its int flag, for example id = 5 is written as
                // 1 then 5L and read back as 5, while a null id leaves only a 0 and its long read
                // is skipped.
                return ToModel(
                    avatar = parcel.readString(),
                    id = if (parcel.readInt() != 0) parcel.readLong()
                    else null,
                    mobile = parcel.readString(),
                    nickname = parcel.readString(),
                    role = if (parcel.readInt() != 0) parcel.readInt()
                    else null,
                    sex = if (parcel.readInt() != 0) parcel.readInt()
                    else null
                )
            }

            override fun newArray(size: Int): Array<ToModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
