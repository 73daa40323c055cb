package com.raltelio.room.liveroom.data

import android.os.Parcelable
import jb.c_2
import kotlinx.android.parcel.Parcelize

/**
 * The JSON keys "uid" and "nickname" are mapped to these fields; the other fields use their own
 * names as keys.
 */
@Parcelize
data class AudienceRanks(
    @c_2("uid")
    val uId: Long? = null,
    @c_2("nickname")
    val nickName: String? = null,
    val pic: String? = null,
    val rank: Int? = null,
    val value: Int? = null,
    private val diff :Int? = null
) : Parcelable
