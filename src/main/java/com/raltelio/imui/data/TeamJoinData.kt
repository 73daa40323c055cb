/*
 * Parcelable wrapper that pairs an action string with a TeamJoinDetailData. Both default to empty
 * values, and the details are written inline right after the action.
 */
package com.raltelio.imui.data

import android.os.Parcel
import android.os.Parcelable

data class TeamJoinData(
    private val action: String = "",
    private val data: TeamJoinDetailData = TeamJoinDetailData()
) : Parcelable {
    /**
     * The !! throws NullPointerException if the parcel holds a null string here. writeToParcel
     * never writes one, because action is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        TeamJoinDetailData.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        data.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<TeamJoinData> {
        override fun createFromParcel(parcel: Parcel): TeamJoinData {
            return TeamJoinData(parcel)
        }

        override fun newArray(size: Int): Array<TeamJoinData?> {
            return arrayOfNulls(size)
        }
    }
}
