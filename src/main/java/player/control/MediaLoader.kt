/*
 * Loads a media item's title and cover and hands them to callbacks, with the cover possibly null;
 * it can also preload a list of items.
 */
package player.control

import android.graphics.Bitmap
import app.media.MediaItem

interface MediaLoader {
    fun loadTitle(item: MediaItem, callback: (String) -> Unit)
    fun loadCover(item: MediaItem, callback: (Bitmap?) -> Unit)
    fun preload(items: List<MediaItem>)
}
