/*
 * One entry in the audience ranking list. Gson maps the JSON keys "uid" and "nickname" onto uId
 * and nickName.
 */
package com.raltelio.room.liveroom.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AudienceRanks(
    @SerializedName("uid")
    val uId: Long? = null,
    @SerializedName("nickname")
    val nickName: String? = null,
    val pic: String? = null,
    val rank: Int? = null,
    val value: Int? = null,
    private val diff :Int? = null
) : Parcelable
