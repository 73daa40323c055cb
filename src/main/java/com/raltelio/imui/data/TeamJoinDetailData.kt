/*
 * Parcelable details of a team join: avatar, image, nickname, team member number and uid. Every
 * field has an empty or zero default, so TeamJoinData can build an empty instance. Fields are
 * written and read in one fixed order, with a getter for each.
 */
package com.raltelio.imui.data

import android.os.Parcel
import android.os.Parcelable

data class TeamJoinDetailData(
    private val avatar: String = "",
    private val img: String = "",
    private val nickname: String = "",
    private val teamMemberNo: Int = 0,
    private val uid: Long = 0L
) : Parcelable {
    /**
     * The order has to match writeToParcel: three strings, an int, then a long. Because this
     * object sits inline inside TeamJoinData, any shift here also corrupts the read of the outer
     * object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong()
    ) {
    }

    fun getAvatar(): String {
        return this.avatar
    }

    fun getImg(): String {
        return this.img
    }

    fun getNickname(): String {
        return this.nickname
    }

    fun getTeamMemberNo(): Int {
        return this.teamMemberNo
    }

    fun getUid(): Long {
        return this.uid
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The strings are non-null here, which the !! reads in the Parcel constructor depend on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeString(img)
        dest.writeString(nickname)
        dest.writeInt(teamMemberNo)
        dest.writeLong(uid)
    }

    companion object CREATOR : Parcelable.Creator<TeamJoinDetailData> {
        override fun createFromParcel(parcel: Parcel): TeamJoinDetailData {
            return TeamJoinDetailData(parcel)
        }

        override fun newArray(size: Int): Array<TeamJoinDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
