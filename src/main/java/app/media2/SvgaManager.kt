/*
 * Sets up the shared SVGA parser and file cache on first access. It then plays SVGA animations
 * either from assets, through SvgaPlayCallback, or from local files, through SvgaLoadCallback.
 */
package app.media2

import android.util.LruCache
import app.log.Logger
import com.raltelio.framework.utils.context.ActivityHolder
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File

object SvgaManager {
    private val dynamicEntityCache = LruCache<String, SVGADynamicEntity>(15)

    init {
        init()
    }

    fun warmUp() {
    }

    fun init() {
        warmUp()
        // Needs a current activity at first access. Without one, the parser and cache are left
        // unset and only an error is logged.
        ActivityHolder.current()?.applicationContext?.let {
            SVGAParser.shareParser().init(it)
            SVGACache.onCreate(it, SVGACache.Type.FILE)
        } ?: run {
            Logger.error("SvgaManager", "SvgaManager init failed!!")
        }
    }

    /**
     * The JvmName keeps this plain form from clashing with the extension below, which has the same
     * JVM signature.
     */
    @JvmName("playOn")
    fun play(view: SVGAImageView, path: String, loops: Int, callback: SVGACallback?) = view.play(path, loops, callback)

    fun SVGAImageView.play(path: String, loops: Int = 0, callback: SVGACallback? = null) {
        SVGAParser.shareParser().decodeFromAssets(path, SvgaPlayCallback(this, loops, callback))
        // Set on the view directly, so onFinished fires when playback ends.
        this.callback = callback
    }

    fun playFile(file: File, svga: SVGAImageView, loops: Int, onComplete: (SVGAVideoEntity) -> Unit, loadError: () -> Unit) {
        if (file.exists().not()) return loadError()
        SVGAParser.shareParser().decodeFromInputStream(
            file.inputStream(), file.absolutePath ?: "", SvgaLoadCallback(onComplete, svga, loops, loadError)
        )
    }
}
