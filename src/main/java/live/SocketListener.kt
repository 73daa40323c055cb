package live

import app.ext.post
import com.raltelio.framework.utils.user.UserUtils
import net.valroza.SocketJsonListener
import org.json.JSONObject

/**
 * Tells the anchor's broadcast screen, on the main thread, that the server closed their live
 * (the socket's "live.room_off" for the anchor's own room). The event goes on to the room's other
 * listeners.
 */
class SocketListener(private val onLiveClosed: () -> Unit) : SocketJsonListener {

    override fun onEvent(eventKey: String, data: JSONObject): Boolean {
        if (eventKey == "live.room_off") {
            val roomId = data.optJSONObject("data")?.optLong("roomId") ?: 0L
            if (roomId == UserUtils.userId) {
                post { onLiveClosed.invoke() }
            }
        }
        return false
    }
}
