/*
 * A single-method callback, usable as a lambda, that receives a MediaItem when an item changes.
 */
package player.control

import app.media.MediaItem

fun interface ItemListener {
    fun onItemChanged(item: MediaItem)
}
