/*
 * Carries one club event log entry between components as a Parcelable with hand-written
 * parcelling. createFromParcel passes the values positionally, so writeToParcel, createFromParcel
 * and the constructor must list the fields in the same order. A new field has to go in at the same
 * place in all three. Nullable numbers use writeValue and readValue so a null survives the round
 * trip; strings use writeString and readString.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: 群事件日志: 申请加群 / 邀请艺人, 申请人或俱乐部的信息与处理状态
 * handleType 1 = the caller handles it; handleStatus 0 = waiting, 1 = agreed, 2 = refused; eventType "apply_join" or "set_artist".
 */
data class ClubEventLogData(
    var logId: String? = null,
    var clubId: Long? = null,
    var clubName: String? = null,
    var clubAvatar: String? = null,
    var userId: String? = null,
    var nickName: String? = null,
    var avatar: String? = null,
    var sex: Int? = null,
    var age: Int? = null,
    var applyInfo: String? = null,
    var ministerName: String? = null,
    var memberCount: Long? = null,
    var handleType: Int? = null,
    var handleStatus: Int? = null,
    var createTime: Long? = null,
    var eventType: String? = null,
    var maxMemberCount: Long? = null,
) : Parcelable {

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logId)
        // writeValue stores a type tag with the value, so a null Long reads back as null and a
        // Long reads back as Long.
        parcel.writeValue(clubId)
        parcel.writeString(clubName)
        parcel.writeString(clubAvatar)
        parcel.writeString(userId)
        parcel.writeString(nickName)
        parcel.writeString(avatar)
        parcel.writeValue(sex)
        parcel.writeValue(age)
        parcel.writeString(applyInfo)
        parcel.writeString(ministerName)
        parcel.writeValue(memberCount)
        parcel.writeValue(handleType)
        parcel.writeValue(handleStatus)
        parcel.writeValue(createTime)
        parcel.writeString(eventType)
        parcel.writeValue(maxMemberCount)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ClubEventLogData> {
        override fun createFromParcel(parcel: Parcel): ClubEventLogData {
            // readValue needs a class loader; the values here are boxed numbers, which it can
            // resolve with this one.
            val loader = ClubEventLogData::class.java.classLoader
            return ClubEventLogData(
                parcel.readString(),
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Long?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readValue(loader) as Long?,
            )
        }

        /**
         * Builds the typed array Parcelable needs when reading arrays of this type.
         */
        override fun newArray(size: Int): Array<ClubEventLogData?> = arrayOfNulls(size)
    }
}
