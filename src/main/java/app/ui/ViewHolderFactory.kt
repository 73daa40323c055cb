/*
 * Supplies a CommonViewHolder for a context; as a fun interface it can be written as a lambda.
 */
package app.ui

import android.content.Context
import com.raltelio.room.widget.feed.holder.CommonViewHolder

/**
 * Creates the feed holder for one view type.
 */
fun interface ViewHolderFactory {
    fun create(context: Context): CommonViewHolder
}
