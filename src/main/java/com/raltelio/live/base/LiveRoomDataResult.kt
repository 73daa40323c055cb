package com.raltelio.live.base

import java.io.Serializable

/**
 * A live room's info as the server gives it (getLiveRoomInfo, loadRoomInfo, getRoomInfo): the
 * room and its anchor, and for getRoomInfo the user asked about (userId) with their follow state.
 */
data class LiveRoomDataResult(
    var roomId: Long? = null,
    var anchorId: Long? = null,
    var userId: Long? = null,
    var nickName: String? = null,
    var avatar: String? = null,
    var sex: Int? = null,
    var title: String? = null,
    var coverPicUrl: String? = null,
    var backgroundPic: String? = null,
    var coverStatus: String? = null,
    var channelName: String? = null,
    var liveType: Int? = null,
    var direction: Int? = null,
    var activeStatus: Int = 0,
    var status: Int = 0,
    var layout: Int? = null,
    var followStatus: Int? = null,
    var showType: Int? = null,
    var price: Int? = null,
    var seatIndex: Int? = null,
    var watchNum: Long? = null,
    var mode: Int? = null,
    var focusNum: Int? = null,
    var fansNum: Int? = null,
    var sendGiftFlag: Int? = null,
) : Serializable {

    /**
     * Whether the room is on air: showing live, in a PK, as a multi-seat room or sharing a screen.
     */
    fun isLiving(): Boolean = activeStatus >= com.raltelio.live.utils.RoomActiveStatus.LIVING_SHOWING.code

    /**
     * The room's heat as the top bar shows it.
     */
    var hotCount: Int? = null
}
