// Stand-in for Tencent VAP (com.tencent.qgame.animplayer), which Maven Central does not serve.
// Supplies the images and texts that fill a VAP animation's mixed-in areas.
package com.tencent.qgame.animplayer.inter

import android.graphics.Bitmap
import com.tencent.qgame.animplayer.mix.Resource

/**
 * This AnimView has no setFetchResource, so nothing calls these; VAP's view asks them for each
 * mixed-in area.
 */
interface IFetchResource {
    fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit)

    fun fetchText(resource: Resource, result: (String?) -> Unit)

    fun releaseResource(resources: List<Resource>)
}
