/*
 * Holds the string keys for socket connection lifecycle events, exposed as static getters for Java
 * callers.
 */
package net.valroza

object SocketEvents {
    @JvmStatic
    val STATUS = "socket_status"
    @JvmStatic
    val RECONNECT = "socket_reconnect"
    @JvmStatic
    val DISCONNECT = "socket_disconnect"
    @JvmStatic
    val CONNECT = "socket_connect"
    @JvmStatic
    val CONNECT_START = "socket_connect_start"
    @JvmStatic
    val CONNECT_ERROR = "socket_connecterror"
}
