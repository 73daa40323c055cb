/*
 * Returns the first UsertTag with a matching type, falling back to DEFAULT.
 */
package app.usertag

import com.raltelio.framework.utils.user.UsertTag

object UserTagLookup {
    @JvmStatic
    fun findByType(type: Int): UsertTag {
        return UsertTag.values().firstOrNull { it.type == type } ?: UsertTag.DEFAULT
    }
}
