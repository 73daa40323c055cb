package room

import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.room.av.data.WaiterRoomInfo

/**
 * Whether the signed-in user is the waiter (anchor) of this call; false with no room.
 */
fun WaiterRoomInfo?.isCurrentUserWaiter(): Boolean = this?.waiter?.id == UserCache.userId

/**
 * The mini window holds a video: in a video call on both sides, and in an audio call only on the
 * boss's side, whose camera may be opened.
 */
fun WaiterRoomInfo.canShowFloatView(): Boolean = showType == 2 || !isCurrentUserWaiter()
