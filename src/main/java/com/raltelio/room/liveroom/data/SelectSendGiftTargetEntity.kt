/*
 * A row in the list for choosing who receives a gift. It is either a section header carrying
 * headerTitle or a member row carrying a MembersEntity. itemType defaults to -99 for headers and
 * to searchType for members. The row is Parcelable: writeToParcel and CREATOR handle the same five
 * fields in the same order. Those fields are title, member, header flag, searchType and itemType.
 */
package com.raltelio.room.liveroom.data

import com.chad.library.adapter.base.entity.SectionEntity as ListItem
import android.os.Parcel
import android.os.Parcelable
import com.raltelio.im.service.data.MembersEntity

class SelectSendGiftTargetEntity(
    var headerTitle: String = "",
    var data: MembersEntity? = null,
    override val isHeader: Boolean,
    private var searchType: Int,
    // headers use -99 as their item type
    override val itemType: Int = if (isHeader) -99 else searchType
):  Parcelable, ListItem {

    companion object {
        const val MINISTER = 1
        const val VICE_MINISTER = 2
        const val ARTIST = 3
        const val CONSUMER = 4


        @JvmField val CREATOR = object : Parcelable.Creator<SelectSendGiftTargetEntity> {
            // itemType is read back and passed in, not recomputed. A header written as ("A", null,
            // 1, 3, -99) therefore comes back with itemType -99 even though searchType is 3.
            override fun createFromParcel(parcel: Parcel) = SelectSendGiftTargetEntity(
                parcel.readString()!!,
                parcel.readParcelable<MembersEntity>(SelectSendGiftTargetEntity::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<SelectSendGiftTargetEntity?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectSendGiftTargetEntity) return false

        if (headerTitle != other.headerTitle) return false
        if (data != other.data) return false
        if (isHeader != other.isHeader) return false
        if (searchType != other.searchType) return false
        if (itemType != other.itemType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = headerTitle.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        // Uses the same 1/0 encoding as the parcel, so equal rows always hash alike.
        result = 31 * result + (if (isHeader) 1 else 0)
        result = 31 * result + searchType
        result = 31 * result + itemType
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headerTitle)
        // writeParcelable records a null member as a null entry, so readParcelable gives null back
        // for header rows.
        parcel.writeParcelable(	data, flags)
        parcel.writeInt(if (isHeader) 1 else 0)
        parcel.writeInt(searchType)
        parcel.writeInt(itemType)
    }

    override fun toString(): String {
        return "SelectSendGiftTargetEntity(headerTitle=$headerTitle, data=$data, isHeader=$isHeader, searchType=$searchType, itemType=$itemType)"
    }

}
