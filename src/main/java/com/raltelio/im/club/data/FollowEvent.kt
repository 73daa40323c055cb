/*
 * A parcelable value with a follow status and a target id, both nullable.
 */
package com.raltelio.im.club.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FollowEvent(
    val followStatus: Int?,
    val targetId:Long?,
) : Parcelable
