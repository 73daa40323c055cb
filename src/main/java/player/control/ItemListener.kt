package player.control

import dh.MediaItem

/**
 * Declared as a fun interface so callers can pass a lambda.
 */
fun interface ItemListener {
    fun onItemChanged(item: MediaItem)
}
