/*
 * Maps a PK status code to its PKStatus description; a code that matches no PKStatus, such as 99,
 * gets the message "99".
 */
package com.raltelio.room.liveroom.pk.data

/**
 * Reads a PK status code as the PKStatus it stands for; an unknown code keeps the code as its
 * message.
 */
object StatusParser {

    class ParsedStatus(val code: Int, val msg: String)

    fun parse(code: Int): ParsedStatus {
        val status = PKStatus.values().firstOrNull { it.code == code }
        return ParsedStatus(code, status?.desc ?: code.toString())
    }
}
