/*
 * Audience data for a room: a total count, a ranking list, the current user's rank and an audience
 * count, all nullable.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AudienceData(
    private val roomId: Long? = null,
    val count :Int? = null,
    val ranks :ArrayList<AudienceRanks>?  = null,
    val meRank: MeRank? = null,
    val audienceCount: Int? = null
) : Parcelable
