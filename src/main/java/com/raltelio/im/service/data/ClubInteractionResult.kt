/*
 * Carries one page of club interaction entries plus its paging counters, and copies them through
 * an Android Parcel. writeToParcel emits each field in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two methods must be changed
 * together. Each nullable field travels as a presence flag, followed by its value only when the
 * flag is 1.
 */
package com.raltelio.im.service.data

import android.os.Parcel
import android.os.Parcelable

data class ClubInteractionResult(
        val total: Int? = null
        ,
        val pages: Int? = null
        ,
        val pageSize: Int? = null
        ,
        val list: ArrayList<ClubInteractionData>? = null
):Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null Int is stored as a single 0; otherwise the flag 1 is followed by the value, so
        // total=null with pages=3 gives the ints 0, 1, 3.
        if (total == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(total)
        }
        if (pages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pages)
        }
        if (pageSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pageSize)
        }
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val __listsize = list.size
            dest.writeInt(__listsize)
            for (index in 0..__listsize - 1) {
                // Elements are written inline with their own writeToParcel rather than as tagged
                // parcelables, which is why the reader must call ClubInteractionData.CREATOR
                // directly. An empty list writes flag 1 and size 0 and no elements, because 0..-1
                // is an empty range.
                list[index].writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClubInteractionResult> {
            override fun createFromParcel(source: Parcel): ClubInteractionResult {   
                val total:Int?
                if (source.readInt() == 0) {
                    total = null
                } else {
                    total = source.readInt()
                }
                val pages:Int?
                if (source.readInt() == 0) {
                    pages = null
                } else {
                    pages = source.readInt()
                }
                val pageSize:Int?
                if (source.readInt() == 0) {
                    pageSize = null
                } else {
                    pageSize = source.readInt()
                }
                val list:ArrayList<ClubInteractionData>?
                if (source.readInt() == 0) {
                    list = null
                } else {
                    val __listsize = source.readInt()
                    list = ArrayList(__listsize)
                    for (index in 0..__listsize-1) {
                        // Each element reads exactly what its writeToParcel wrote, so the next
                        // element starts where the previous one ended.
                        list.add(ClubInteractionData.CREATOR.createFromParcel(source))
                    }
                }
                return ClubInteractionResult(total, pages, pageSize, list)
            }
			
            override fun newArray(size: Int) = arrayOfNulls<ClubInteractionResult>(size)
        }
    }
}
