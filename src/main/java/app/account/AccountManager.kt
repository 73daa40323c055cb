/*
 * Holds the signed-in user's view of the app and the room session they are in, as process-wide
 * state in one object. A Session carries the room id, which is the owner's user id, and the invite
 * the room was entered with. parseIntent fills the session from a room screen's intent,
 * setCurrentRoom replaces it when the user swipes to another room, and reset drops it. The room
 * data, the browsed room list, its page and the joined RTC channel sit alongside. Every room
 * change also clears the saved channel, so getChannelName falls back to the room id until a join
 * saves one.
 */
package app.account

import android.content.Intent
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.data.MultiInviteData
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.live.base.RoomBuilder
import com.raltelio.live.base.RoomData
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.live.utils.RoomActiveStatus

/**
 * The signed-in account and the room session it is in.
 */
object AccountManager {

    /**
     * The room the user is in: the room's id (its owner's user id; 0 outside a room), and the seat
     * invite the user entered it with, taken up once the room has loaded.
     */
    class Session {
        /**
         * 0 stands for no room; isRoomOwner relies on it to answer false outside a room.
         */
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

        fun roomId(): Long = userId

        fun roomInfo(): LiveRoomDataResult? = liveRoomData

        fun updateRoomData(data: LiveRoomDataResult?) {
            liveRoomData = data
        }

        /**
         * The RTC channel of the room the user is in, as the server last named it.
         */
        fun channelId(): String = AccountManager.getRoomData().channelName
    }

    /**
     * Lets callers written against an instance reach the object itself.
     */
    val instance: AccountManager
        get() = this

    /**
     * Replaced rather than cleared on reset and on room swipes, so a Session a caller captured
     * earlier keeps its old values.
     */
    private var session = Session()

    fun session(): Session = session

    fun getAccountInfo(): Session = session

    /**
     * The live the user is in (their own, on the broadcast screen).
     */
    fun currentLive(): Session = session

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
        // A fresh Session drops the room id, the invite and the loaded room info together.
        session = Session()
        // An empty name makes getChannelName fall back to the room's default channel.
        saveChannelName("")
        // Room data goes back to an empty RoomData rather than null, so getRoomData keeps a
        // non-null result.
        setRoomData(RoomData())
    }

    /**
     * Signed in means UserUtils holds a non-empty access token; the profile may not have been
     * fetched yet.
     */
    fun isLogin(): Boolean = UserUtils.accessToken.isNotEmpty()

    /**
     * The signed-in user's profile; an empty one before it has been fetched.
     */
    val user: UserInfo
        get() = UserUtils.userInfo ?: UserInfo()

    fun currentUser(): UserInfo = user

    fun getCurrentUser(): UserInfo = user

    /**
     * The nickname of [userId] when it is the signed-in user; empty for anyone else.
     */
    fun getNickname(userId: Long): String = if (userId == user.id) user.nickName.orEmpty() else ""

    /**
     * The live rooms of the list the user last browsed, for swiping between rooms.
     */
    private var roomList = ArrayList<RoomData>()

    /**
     * Returns the held list itself, not a copy, so a caller's changes reach this object.
     */
    fun getRoomList(): ArrayList<RoomData> = roomList

    fun saveRoomList(rooms: List<RoomData>) {
        // Refills the same list instance, so a list obtained from getRoomList earlier sees the new
        // rooms.
        roomList.clear()
        roomList.addAll(rooms)
    }

    fun cacheRoomList(rooms: List<RoomData>) = saveRoomList(rooms)

    fun getRoomInfo(): Session = session

    fun getAccountId(): String = session.account

    /**
     * True only when loaded room info has the multi-room activeStatus; with no room info the
     * comparison against null gives false.
     */
    fun isMultiRoomMode(): Boolean = session.liveRoomData?.activeStatus == RoomActiveStatus.MULTI_ROOM.code

    fun currentRoom(): Session = session

    /**
     * The room a room screen was opened for, from its "room_builder" extra; room 0 of type 0 when
     * the intent names none.
     */
    fun createRoomBuilder(intent: Intent?): RoomBuilder =
        intent?.getSerializableExtra("room_builder") as? RoomBuilder ?: RoomBuilder(0, "", 0)

    /**
     * Enters the session of the room the intent names and makes it the current room.
     */
    fun parseIntent(intent: Intent?) {
        // A missing extra, or one that is not a RoomBuilder, gives room 0, so the session then
        // stands for no room.
        val builder = createRoomBuilder(intent)
        // The current Session is updated in place; only the id and the invite change here.
        session.userId = builder.roomId
        session.pendingInvite = builder.inviteData
        saveChannelName("")
        // When the builder yields no room data, the previous room data stays.
        builder.buildRoomData()?.let { setRoomData(it) }
    }

    /**
     * Drops the browsed room list once the room screen has taken it (a list handed over earlier
     * stays with whoever holds it).
     */
    fun flush() {
        // Assigns a new list instead of calling clear, so the list a room screen already took
        // keeps its rooms.
        roomList = ArrayList()
    }

    /**
     * The page of the room list the room screen shows.
     */
    private var currentPosition = 0

    /**
     * The room of the list page the room screen shows.
     */
    fun getCurrentRoom(): RoomData = getRoomData()

    fun setCurrentRoom(room: RoomData) {
        // Swiping to another room moves the session to it.
        if (session.userId != room.roomId) {
            // Only a different room gets a new Session. For example, a swipe from room 42 to room
            // 42 keeps the invite and room info and replaces only the room data.
            session = Session().also { it.userId = room.roomId }
            saveChannelName("")
        }
        // Runs even for the same room, so the newer RoomData always wins.
        setRoomData(room)
    }

    fun getCurrentPosition(): Int = currentPosition

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    /**
     * No panel of the room takes the keyboard from the room's message box.
     */
    fun isInputDisabled(): Boolean = false

    /**
     * Whether this user pushes the room's stream (the anchor in their own room).
     */
    fun isPushingStream(): Boolean = isRoomOwner()

    /**
     * Whether the room's video is this user's own camera.
     */
    fun isRenderingLocal(): Boolean = isRoomOwner()

    /**
     * Room screen features: previewing the neighbour rooms while swiping is not switched on.
     */
    class FeatureFlags {
        fun isAttachListenerEnabled(): Boolean = false
    }

    /**
     * One instance for the whole process; every flag it reports is fixed at false.
     */
    private val featureFlags = FeatureFlags()

    fun getFeatureFlags(): FeatureFlags = featureFlags

    /**
     * The RTC channel the user last joined in this room (joinChannel's answer); before any join,
     * the room's default channel.
     */
    private var joinedChannelName = ""

    /**
     * Called with joinChannel's answer. An empty string clears it back to the room default.
     */
    fun saveChannelName(channelName: String) {
        joinedChannelName = channelName
    }

    /**
     * For example, with nothing saved in room 1234 this gives "1234"; with "abc" saved it gives
     * "abc" whatever the room.
     */
    fun getChannelName(): String = joinedChannelName.ifEmpty { getDefaultChannelName(session.userId) }
}

/**
 * The random live room that a game opened outside a room is played in: no screen picks one.
 */
fun AccountManager.getRandomRoomData(): com.raltelio.live.base.RoomBuilder? = null

/**
 * The room data of the room screen the user is in (its roomDetail's activeStatus tells a 1v1 in
 * service); an empty one outside a room.
 */
private var currentRoomData = com.raltelio.live.base.RoomData()

/**
 * Returns the object itself, for callers that ask for a holder.
 */
fun AccountManager.getRoomHolder(): AccountManager = this

fun AccountManager.getRoomData(): com.raltelio.live.base.RoomData = currentRoomData

/**
 * Session.channelId reads its channel name from the data set here.
 */
fun AccountManager.setRoomData(data: com.raltelio.live.base.RoomData) {
    currentRoomData = data
}

/**
 * Keeps the room's custom background picture on the room data once the server accepted it.
 */
fun AccountManager.saveBackground(url: String) {
    // Changes the current room data's detail in place; when roomDetail is null nothing is kept.
    currentRoomData.roomDetail?.backgroundPic = url
}
