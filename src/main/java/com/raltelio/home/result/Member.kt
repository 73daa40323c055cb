/*
 * Describes one member entry with eight private fields and flattens it into a Parcel.
 * writeToParcel emits Ints and Strings interleaved, and CREATOR passes the reads positionally to
 * the constructor, so the two sequences must stay in the same order.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class Member(
    private var age: Int = 0,
    private var clubNick: String = "",
    private var icon: String = "",
    private var identity: Int = 0,
    private var introduce: String = "",
    private var nickname: String = "",
    private var sex: Int = 0,
    private var uid: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is age, clubNick, icon, identity, introduce, nickname, sex, uid; a new field has
     * to be inserted at the same position here and in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(age)
        out.writeString(clubNick)
        out.writeString(icon)
        out.writeInt(identity)
        out.writeString(introduce)
        out.writeString(nickname)
        out.writeInt(sex)
        out.writeInt(uid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Member> {
            override fun createFromParcel(parcel: Parcel) =
                Member(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )

            override fun newArray(size: Int) = arrayOfNulls<Member>(size)
        }
    }
}
