package message

import com.google.gson.annotations.SerializedName
import com.raltelio.framework.utils.socket.data.From

/**
 * A chat message sent over the room socket: its content, whom it is addressed to (an @) and the
 * room. Instances are reused: [create] takes one from the pool, [release] puts it back once it
 * has been serialized.
 */
class SocketMessage private constructor() {

    val payload = Payload()

    class Payload {
        @SerializedName("content")
        var content: String = ""

        @SerializedName("to")
        var to: From? = null

        @SerializedName("room_id")
        var roomId: String = ""
    }

    fun release() {
        payload.content = ""
        payload.to = null
        payload.roomId = ""
        synchronized(pool) {
            if (pool.size < MAX_POOL_SIZE) pool.add(this)
        }
    }

    companion object {
        private const val MAX_POOL_SIZE = 8
        private val pool = ArrayList<SocketMessage>()

        fun create(content: String): SocketMessage {
            val message = synchronized(pool) { pool.removeLastOrNull() } ?: SocketMessage()
            message.payload.content = content
            return message
        }
    }
}
