/*
 * Network result wrapper whose payload is the room's audience data.
 */
package com.raltelio.room.liveroom.data

import com.raltelio.framework.utils.network.data.BaseResult
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AudienceResult(
    var data:AudienceData? = null
) : BaseResult()
