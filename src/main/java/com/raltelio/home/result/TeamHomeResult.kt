/*
 * Carries one page of ClubTeamInfo entries plus the paging counts pageSize, pages and total, and
 * parcels them as the list size, each entry's own record, then the three counts.
 */
package com.raltelio.home.result

import android.os.Parcel
import android.os.Parcelable
import com.raltelio.framework.utils.network.data.BaseResult

data class TeamHomeResult(
    var list: List<ClubTeamInfo> = emptyList(),
    var pageSize: Int = 0,
    var pages: Int = 0,
    var total: Int = 0
) : BaseResult() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.run {
            writeInt(list.size)
            // Inside run, this is the Parcel, so the class's list is named through the qualified
            // receiver.
            this@TeamHomeResult.list.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(pageSize)
            writeInt(pages)
            writeInt(total)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamHomeResult> = object : Parcelable.Creator<TeamHomeResult> {
            override fun createFromParcel(source: Parcel?): TeamHomeResult {
                val list = mutableListOf<ClubTeamInfo>()
                val listSize = source!!.readInt()
                // Reads listSize entries before the counts; a size of 2 reads two ClubTeamInfo
                // records, then pageSize, pages and total.
                repeat(listSize){
                    list.add(ClubTeamInfo.CREATOR.createFromParcel(source))
                }
                val pageSize = source.readInt()
                val pages = source.readInt()
                val total = source.readInt()
                return TeamHomeResult(list, pageSize, pages, total)
            }

            override fun newArray(size: Int): Array<out TeamHomeResult?> = arrayOfNulls(size)
        }
    }

}
