/*
 * Holds role and club as raw JSON elements. toString serializes the object with a new Gson
 * instance on every call.
 */
package app.model

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * The signed-in user's tag in the chat rooms: role and club. Its text is the JSON that the chat room's member
 * extension carries (read back as UserTagData).
 */
class UserTag {
    var role: JsonElement? = null
    var club: JsonElement? = null

    override fun toString(): String = Gson().toJson(this)
}
