/*
 * Opens a one-to-one chat from whichever activity is on top, handing the account id to the club
 * message cache.
 */
package chat

import app.club.HomeClubMessageCache
import com.raltelio.framework.utils.context.ActivityHolder

/**
 * Opens the private chat with a user from the screen on top.
 */
object ChatActionHelper {
    fun openChat(accountId: Long) {
        // With no activity on top, the call does nothing.
        val activity = ActivityHolder.getTopActivity() ?: return
        HomeClubMessageCache.openP2pChat(accountId, activity)
    }
}
