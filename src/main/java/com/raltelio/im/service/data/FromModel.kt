/*
 * Describes the sender of a message: avatar, id, mobile, nickname, role and sex. It parcels these
 * fields in declaration order and reads them back in that same order.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: 发送方实体
 */
data class FromModel(val avatar: String? = null,
                     val id: Long? = null,
                     val mobile: String? = null,
                     val nickname: String? = null,
                     val role: Int? = null,
                     val sex: Int? = null
):Parcelable{
    companion object CREATOR : Parcelable.Creator<FromModel> {
        override fun createFromParcel(parcel: Parcel): FromModel =
            with(parcel) {
                // Strings are read directly because writeString records null itself, while id,
                // role and sex each need a leading 0/1 flag; the read order must match
                // writeToParcel field for field.
                FromModel(
                    readString(),
                    if (readInt() == 0) null else   readLong(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else   readInt(),
                    if (readInt() == 0) null else   readInt()
                )
            }

        override fun newArray(size: Int): Array<FromModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {

            writeString(avatar)


            // id is a Long, so it is written with writeLong and must be read with readLong; mixing
            // int and long reads would shift every later field.
            if (id == null) writeInt(0) else {
                writeInt(1)
                writeLong(id)
            }

            writeString(mobile)
            writeString(nickname)

            if (role == null) writeInt(0) else {
                writeInt(1)
                writeInt(role)
            }

            if (sex == null) writeInt(0) else {
                writeInt(1)
                writeInt(sex)
            }

        }
    }
}
