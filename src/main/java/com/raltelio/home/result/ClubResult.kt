/*
 * Carries a club's id, number, name, icon, member counts and announcement, with every field
 * nullable, and parcels them so nulls survive the trip. Gson binds the JSON key tname to tName
 * through SerializedName. Each nullable number is written as an int flag, 0 for null or 1 followed
 * by the long, while strings go straight through writeString, which accepts null.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/*
* 公会
* */
data class ClubResult(
    val id: Long?,
    val goodNo: Long?,
    @SerializedName("tname")
    val tName: String?,
    val icon: String?,
    val teamMemberCount: Long?,
    val teamMemberLimit: Long?,
    val announcement: String?
) : Parcelable {
    /**
     * Each flag read decides whether a long follows; a null id writes only 0, so the next read is
     * goodNo's flag.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the long without its flag first would shift every later read by one value.
        if (id == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeLong(id) }
        if (goodNo == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeLong(goodNo) }
        parcel.writeString(tName)
        parcel.writeString(icon)
        if (teamMemberCount == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeLong(teamMemberCount) }
        if (teamMemberLimit == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeLong(teamMemberLimit) }
        parcel.writeString(announcement)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClubResult> {
        override fun createFromParcel(parcel: Parcel): ClubResult {
            return ClubResult(parcel)
        }

        override fun newArray(size: Int): Array<ClubResult?> {
            return arrayOfNulls(size)
        }
    }

}
