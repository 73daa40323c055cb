/*
 * Holds one page of a room listing with its paging counts; every field may be null, and the class
 * implements Serializable.
 */
package com.raltelio.live.data

import com.raltelio.live.base.RoomData

import java.io.Serializable
import java.util.ArrayList

data class LiveRoomListResult(
    var total: Int? = null,
    var pages: Int? = null,
    var pageSize: Int? = null,
    var list: ArrayList<RoomData>? = null
) : Serializable
