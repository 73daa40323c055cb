/*
 * Scans the PKStatus entries in declaration order; the first entry with a matching code wins.
 */
package pk.dorraro

import com.raltelio.room.liveroom.pk.data.PKStatus

// 按状态码查找 PKStatus，找不到时返回 DEFAULT
fun fromCode(code: Int): PKStatus {
    return PKStatus.values().firstOrNull { it.code == code } ?: PKStatus.DEFAULT
}
