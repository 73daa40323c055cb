/*
 * Configures the MP4 animation player's global logger and starts playback of local files on a
 * given AnimView. The object's init block calls init on first access. That turns off the player's
 * debug flag and routes its log output through Mp4Logger.
 */
package app.media2

import android.graphics.Bitmap
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource
import com.tencent.qgame.animplayer.util.ALog
import java.io.File

object Mp4Manager {
    init {
        init()
        // Built here but never handed to a player
        object : IFetchResource {
            override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
            }

            override fun fetchText(resource: Resource, result: (String?) -> Unit) {
                when (resource.tag) {
                    "[text]", "textUser", "[textUser]" -> {
                    }
                    "textAnchor", "[textAnchor]" -> {
                    }
                    else -> result("")
                }
            }

            override fun releaseResource(resources: List<Resource>) {
                for (res in resources) {
                    if (res.bitmap?.isRecycled == false) {
                        res.bitmap?.recycle()
                    }
                }
            }
        }
    }

    fun init() {
        with(ALog) {
            isDebug = false
            log = Mp4Logger()
        }
    }

    fun playMp4(mp4File: File, mp4View: AnimView, loops: Int, loadError: () -> Unit) {
        // A missing file triggers loadError and nothing is played. Returning its Unit result ends
        // the call.
        if (mp4File.exists().not()) return loadError()
        mp4View.startPlay(mp4File)
    }
}
