/*
 * itemType mirrors type, so a multi-type adapter picks each row's layout from the item itself.
 */
package app.club

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of a club list: a title (type 1, content the text) or a member (type 2, content the MembersEntity). */
data class ClubListItem(val type: Int, val content: Any?) : MultiItemEntity {
    override val itemType: Int
        get() = type
}
