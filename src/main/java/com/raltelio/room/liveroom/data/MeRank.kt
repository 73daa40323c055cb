/*
 * Holds one user's rank entry. Gson fills it, mapping the JSON keys "uid" and "nickname" onto
 * private fields. It is parceled field by field: each nullable Int gets a 0/1 marker, while
 * strings are written directly. createFromParcel rebuilds it by reading positionally in exactly
 * the order writeToParcel writes, so both must change together.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A plain class, not a data class, so equals compares identity and there is no generated copy or
 * toString.
 */
class MeRank(
    @field:SerializedName("uid") private val uId: Int? = null,
    @field:SerializedName("nickname") private val nickName: String? = null,
    val pic: String? = null,
    val rank: Int? = null,
    val value: Int? = null,
    val diff: Int? = null
) : Parcelable {
    /**
     * The write order is uId, nickName, pic, rank, value, diff. Any added or reordered field must
     * be mirrored in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is preceded by a 0/1 presence marker
        if (uId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(uId)
        }
        parcel.writeString(nickName)
        parcel.writeString(pic)
        if (rank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rank)
        }
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
        if (diff == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(diff)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeRank> {
        override fun createFromParcel(parcel: Parcel): MeRank {
            // Each Int is read as a marker and then, if the marker is nonzero, a value. For
            // example, rank=3 with value=null is laid out as 1, 3, 0, so the value slot reads only
            // the 0 and yields null.
            return MeRank(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MeRank?> {
            return arrayOfNulls(size)
        }
    }
}
