// Stand-in for Tencent VAP (com.tencent.qgame.animplayer), which Maven Central does not serve; its decoder needs
// the device's MediaCodec and OpenGL. startPlay reads the MP4 file's vapc box (or, without one, its mvhd duration),
// then "plays" it for its length: the listener hears config ready, start, each frame and completion; nothing is drawn.
package com.tencent.qgame.animplayer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ALog
import com.tencent.qgame.animplayer.util.ScaleType
import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile
import kotlin.concurrent.thread

open class AnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var animListener: IAnimListener? = null
    private var scaleType = ScaleType.FIT_XY
    private var animator: ValueAnimator? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    private var running = false

    fun setAnimListener(listener: IAnimListener?) {
        animListener = listener
    }

    /**
     * The scale type is kept, but nothing reads it because nothing is drawn; VAP's view uses it to
     * fit the video frames into the view.
     */
    fun setScaleType(type: ScaleType) {
        scaleType = type
    }

    fun isRunning(): Boolean = running

    fun startPlay(file: File) {
        stopPlay()
        running = true
        thread(name = "AnimView") {
            val config = try {
                readConfig(file)
            } catch (e: Exception) {
                ALog.e(TAG, "read ${file.path} failed", e)
                null
            }
            mainHandler.post {
                if (!running) return@post
                if (config == null) {
                    running = false
                    animListener?.onFailed(ERROR_TYPE_PARSE_CONFIG, "no vapc box or duration in ${file.name}")
                } else {
                    play(config)
                }
            }
        }
    }

    private fun play(config: AnimConfig) {
        if (animListener?.onVideoConfigReady(config) == false) {
            running = false
            return
        }
        animListener?.onVideoStart()
        val frames = maxOf(config.totalFrames, 1)
        val animator = ValueAnimator.ofInt(0, frames - 1)
        animator.interpolator = LinearInterpolator()
        animator.duration = frames * 1000L / maxOf(config.fps, 1)
        // ValueAnimator ticks once per display frame, not once per video frame. At 20 fps on a 60
        // Hz display each index comes about three times, and at rates above the display's some
        // indices never come. VAP reports each decoded frame once.
        animator.addUpdateListener { animListener?.onVideoRender(it.animatedValue as Int, config) }
        animator.addListener(object : AnimatorListenerAdapter() {
            private var canceled = false

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                running = false
                if (!canceled) animListener?.onVideoComplete()
            }
        })
        this.animator = animator
        animator.start()
    }

    fun stopPlay() {
        val wasRunning = running
        running = false
        animator?.cancel()
        animator = null
        if (wasRunning) animListener?.onVideoDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPlay()
    }

    private fun readConfig(file: File): AnimConfig? {
        RandomAccessFile(file, "r").use { input ->
            var durationSeconds = -1.0
            var position = 0L
            val end = input.length()
            while (position + 8 <= end) {
                input.seek(position)
                var size = input.readInt().toLong() and 0xffffffffL
                val type = ByteArray(4).also { input.readFully(it) }.let { String(it, Charsets.US_ASCII) }
                var header = 8L
                if (size == 1L) {
                    size = input.readLong()
                    header = 16L
                } else if (size == 0L) {
                    size = end - position
                }
                if (size < header) break
                when (type) {
                    "vapc" -> {
                        val json = ByteArray((size - header).toInt()).also { input.readFully(it) }
                        val info = JSONObject(String(json, Charsets.UTF_8)).getJSONObject("info")
                        return AnimConfig().apply {
                            width = info.optInt("w")
                            height = info.optInt("h")
                            fps = info.optInt("fps", 20)
                            totalFrames = info.optInt("f")
                        }
                    }
                    "moov" -> {
                        // look inside for mvhd: version, flags, times, timescale and duration
                        position += header
                        continue
                    }
                    "mvhd" -> {
                        val version = input.readUnsignedByte()
                        input.skipBytes(3)
                        if (version == 1) {
                            input.skipBytes(16)
                            val timescale = input.readInt()
                            durationSeconds = input.readLong().toDouble() / timescale
                        } else {
                            input.skipBytes(8)
                            val timescale = input.readInt()
                            durationSeconds = (input.readInt().toLong() and 0xffffffffL).toDouble() / timescale
                        }
                    }
                }
                position += size
            }
            if (durationSeconds < 0) return null
            return AnimConfig().apply { totalFrames = (durationSeconds * fps).toInt() }
        }
    }

    companion object {
        private const val TAG = "AnimPlayer.AnimView"
        const val ERROR_TYPE_PARSE_CONFIG = 10005
    }
}
