/*
 * Holds a club team's profile, the current user's membership state and its member list, and
 * parcels all nineteen fields in declaration order. Members are nested by writing a count and then
 * each member's own fields, and string lists use the writeStringList and createStringArrayList
 * pair. The constructor must read exactly what writeToParcel writes, so any change to either the
 * order or the set of fields has to be mirrored in the other.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable

data class ClubTeamInfo(
    val announcement: String = "",
    val artistCount: Int = 0,
    val goodNo: Int = 0,
    val icon: String = "",
    val id: Int = 0,
    val images: List<String> = emptyList(),
    val join: Boolean = false,
    val joinMode: Int = 0,
    val joinStatus: Int = 0,
    val members: List<Member> = emptyList(),
    val messageContents: List<String> = emptyList(),
    val myIdentity: Int = 0,
    val owner: Int = 0,
    val showType: Int = 0,
    val teamMemberCount: Int = 0,
    val teamMemberLimit: Int = 0,
    val tid: String = "",
    val tname: String = "",
    val undersecretaryCount: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        mutableListOf<Member>().apply {
            // The count written by writeToParcel decides how many Member records are read, so a
            // count of 3 reads three Members before messageContents.
            repeat(parcel.readInt()) {
                add(Member.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.createStringArrayList()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(announcement)
        parcel.writeInt(artistCount)
        parcel.writeInt(goodNo)
        parcel.writeString(icon)
        parcel.writeInt(id)
        parcel.writeStringList(images)
        // The boolean is stored as an int, 1 for true and 0 for false, and the constructor treats
        // any non-zero value as true.
        parcel.writeInt(if (join) 1 else 0)
        parcel.writeInt(joinMode)
        parcel.writeInt(joinStatus)
        parcel.writeInt(members.size)
        // Members are written inline without a class name, so Member's reader must consume exactly
        // what its writeToParcel emits.
        members.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(messageContents)
        parcel.writeInt(myIdentity)
        parcel.writeInt(owner)
        parcel.writeInt(showType)
        parcel.writeInt(teamMemberCount)
        parcel.writeInt(teamMemberLimit)
        parcel.writeString(tid)
        parcel.writeString(tname)
        parcel.writeInt(undersecretaryCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClubTeamInfo> {
        override fun createFromParcel(parcel: Parcel): ClubTeamInfo {
            return ClubTeamInfo(parcel)
        }

        override fun newArray(size: Int): Array<ClubTeamInfo?> {
            return arrayOfNulls(size)
        }
    }

}
