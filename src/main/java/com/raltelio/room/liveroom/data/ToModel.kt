/*
 * Holds a user's avatar, id, mobile, nickname, role and sex, all of them nullable, and makes them
 * Parcelable. Strings go straight through writeString, which accepts null. id, role and sex are
 * primitives, so each is preceded by a 0/1 presence flag. createFromParcel checks that flag before
 * reading the value. id and nickname are private and exposed only through explicit getters.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable

data class ToModel(
        val avatar: String? = null,
        private val id: Long? = null,
        val mobile: String? = null,
        private val nickname: String? = null,
        val role: Int? = null,
        val sex: Int? = null
) : Parcelable {
    fun getId(): Long? {
        return id
    }

    fun getNickname(): String? {
        return nickname
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToModel> = object : Parcelable.Creator<ToModel> {
            override fun createFromParcel(source: Parcel): ToModel = ToModel(
                    source.readString(),
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt()
            )
            override fun newArray(size: Int): Array<ToModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.avatar)
        if (this.id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.id)
        }
        dest.writeString(this.mobile)
        dest.writeString(this.nickname)
        if (this.role == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.role)
        }
        if (this.sex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.sex)
        }
    }
}
