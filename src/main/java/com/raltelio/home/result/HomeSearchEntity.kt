/*
 * Models one row of a sectioned search list, either a header or a club or user entry, and makes it
 * Parcelable. isHeader and itemType satisfy the adapter library's SectionEntity, while
 * writeToParcel and CREATOR share a fixed field order in which each nested result is preceded by a
 * presence flag.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.SectionEntity

/**
 * itemType defaults to -99 for a header row and to searchType otherwise; for example, searchType
 * CLUB_ITEM_TYPE gives itemType 1001.
 */
data class HomeSearchEntity(
    var headerTitle: String = "",
    var clubResult: ClubResult?,
    var userResult: UserResult?,
    override val isHeader: Boolean,
    private var searchType: Int,
    override val itemType: Int = if(isHeader) -99 else searchType
) : SectionEntity, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(headerTitle)
        // An absent result is written as a lone 0, and a present one as 1 followed by its own
        // fields, which its CREATOR reads back.
        if(clubResult == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            clubResult!!.writeToParcel(out, flags)
        }
        if(userResult == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            userResult!!.writeToParcel(out, flags)
        }
        out.writeInt(if(isHeader) 1 else 0)
        out.writeInt(searchType)
        // itemType is stored explicitly, so a restored entry keeps the written value instead of
        // recomputing the default.
        out.writeInt(itemType)
    }

    companion object {
        const val CLUB_ITEM_TYPE = 1001
        const val USER_ITEM_TYPE = 1002
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeSearchEntity> {
            override fun createFromParcel(parcel: Parcel): HomeSearchEntity {
                return HomeSearchEntity(
                    parcel.readString()!!,
                    if(parcel.readInt() == 0) null else ClubResult.CREATOR.createFromParcel(parcel),
                    if(parcel.readInt() == 0) null else UserResult.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<HomeSearchEntity?> {
                return arrayOfNulls(size)
            }

        }

    }
}
