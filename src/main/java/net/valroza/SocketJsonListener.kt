/*
 * Callback contract for receiving a socket event key together with its JSON payload.
 */
package net.valroza

import org.json.JSONObject

interface SocketJsonListener {
    fun onEvent(eventKey: String, data: JSONObject) : Boolean
}
