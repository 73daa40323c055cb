/*
 * Holds a user's profile and flattens it into a Parcel by hand. Strings are written as they are.
 * Each nullable number is written as an int flag (0 for null, 1 for present), followed by the
 * value only when it is present. createFromParcel must read the fields in exactly the order
 * writeToParcel writes them. GiftNotifyModel nests this class by calling writeToParcel and CREATOR
 * directly.
 */
package com.netease.yunxin.kit.chatkit.ui.model

data class FromModel(
    var avatar: String? = null,
    var id: Long? = null,
    var mobile: String? = null,
    var nickname: String? = null,
    var role: Int? = null,
    var sex: Int? = null
) : android.os.Parcelable {

    /**
     * Returns 0 because there are no file descriptors to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is avatar, id flag (plus a long), mobile, nickname, role flag (plus an int), sex
     * flag (plus an int). For example, id=null and role=2 write 0 for id and then 1, 2 for role.
     */
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeString(avatar)
        id.let { id ->
            if (id == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(id)
            }
        }
        out.writeString(mobile)
        out.writeString(nickname)
        role.let { role ->
            if (role == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(role)
            }
        }
        sex.let { sex ->
            if (sex == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(sex)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<FromModel> {
            // Kotlin evaluates constructor arguments left to right, so each read lines up with the
            // matching write; the flag read decides whether the value read follows.
            override fun createFromParcel(parcel: android.os.Parcel): FromModel {
                return FromModel(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<FromModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
