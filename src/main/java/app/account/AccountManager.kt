package app.account

import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.data.MultiInviteData
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.live.base.RoomData
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.live.utils.RoomActiveStatus

/**
 * The signed-in account and the room session it is in.
 */
object AccountManager {

    /**
     * The room the user is in: the room's id (its owner's user id; 0 outside a room) and a seat
     * invite received there that is still waiting to be taken up.
     */
    class Session {
        var userId: Long = 0
        var pendingInvite: MultiInviteData? = null

        /**
         * The room's id as the room endpoints take it.
         */
        val account: String
            get() = userId.toString()

        fun id(): Long = userId

        /**
         * The room's info as the room endpoints last gave it; null until it has been loaded.
         */
        var liveRoomData: LiveRoomDataResult? = null

        val roomId: Long
            get() = userId
    }

    val instance: AccountManager
        get() = this

    private var session = Session()

    fun session(): Session = session

    fun getAccountInfo(): Session = session

    fun current(): Session = session

    /**
     * Whether the signed-in user owns the room they are in.
     */
    fun isRoomOwner(): Boolean = session.userId != 0L && session.userId == user.id

    /**
     * The RTC channel of a room whose channel name is not known: the room's id.
     */
    fun getDefaultChannelName(roomId: Long): String = roomId.toString()

    /**
     * Leaves the room session (on leaving a room or signing out).
     */
    fun reset() {
        session = Session()
    }

    fun isLogin(): Boolean = UserUtils.accessToken.isNotEmpty()

    /**
     * The signed-in user's profile; an empty one before it has been fetched.
     */
    val user: UserInfo
        get() = UserUtils.userInfo ?: UserInfo()

    fun getUserInfo(): UserInfo = user

    fun currentUser(): UserInfo = user

    fun getCurrentUser(): UserInfo = user

    /**
     * The nickname of [userId] when it is the signed-in user; empty for anyone else.
     */
    fun getNickname(userId: Long): String = if (userId == user.id) user.nickName.orEmpty() else ""

    /**
     * The live rooms of the list the user last browsed, for swiping between rooms.
     */
    private val roomList = ArrayList<RoomData>()

    fun getRoomList(): ArrayList<RoomData> = roomList

    fun saveRoomList(rooms: List<RoomData>) {
        roomList.clear()
        roomList.addAll(rooms)
    }

    fun cacheRoomList(rooms: List<RoomData>) = saveRoomList(rooms)

    fun getRoomInfo(): Session = session

    fun getAccountId(): String = session.account

    fun isMultiRoomMode(): Boolean = session.liveRoomData?.activeStatus == RoomActiveStatus.MULTI_ROOM.code

    fun currentRoom(): Session = session

    /**
     * The RTC channel the user last joined in this room (joinChannel's answer); before any join,
     * the room's default channel.
     */
    private var joinedChannelName = ""

    fun saveChannelName(channelName: String) {
        joinedChannelName = channelName
    }

    fun getChannelName(): String = joinedChannelName.ifEmpty { getDefaultChannelName(session.userId) }
}

/**
 * The random live room that a game opened outside a room is played in; null when none was picked.
 */
private var randomRoomData: com.raltelio.live.base.RoomBuilder? = null

fun AccountManager.getRandomRoomData(): com.raltelio.live.base.RoomBuilder? = randomRoomData

fun AccountManager.setRandomRoomData(builder: com.raltelio.live.base.RoomBuilder?) {
    randomRoomData = builder
}

/**
 * The room data of the room screen the user is in (its roomDetail's activeStatus tells a 1v1 in
 * service); an empty one outside a room.
 */
private var currentRoomData = com.raltelio.live.base.RoomData()

fun AccountManager.getRoomHolder(): AccountManager = this

fun AccountManager.getRoomData(): com.raltelio.live.base.RoomData = currentRoomData

fun AccountManager.setRoomData(data: com.raltelio.live.base.RoomData) {
    currentRoomData = data
}

/**
 * Keeps the room's custom background picture on the room data once the server accepted it.
 */
fun AccountManager.saveBackground(url: String) {
    currentRoomData.roomDetail?.backgroundPic = url
}
