/*
 * Shows one seat of a multi-seat live room as either an avatar tile or a TextureView video
 * surface. setPlayerInfo drives it: it sizes the tile by seat position and fills in the name, mute
 * icon and gift score. It restarts playback through VideoRtcManager only when the flow mode, uid
 * or size differs from what currentMode, currentPlayId and sizedChanged hold. stopPlayer and reset
 * tear down according to the stored mode, so they must run before those fields are overwritten.
 * playMicWave plays an SVGA voice wave that the callback built in init hides again.
 */
package com.raltelio.room.multiroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raltelio.room.multiroom.view.SvgaAnimCallback
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.room.R
import com.raltelio.room.multiroom.MultiRoomDialogHelper
import com.raltelio.room.multiroom.data.SeatsResult
import com.raltelio.room.multiroom.data.*
import com.raltelio.rtc.config.StreamType
import com.opensource.svgaplayer.SVGAImageView
import app.account.AccountManager
import app.ext.dpToPxInt
import app.ext.loadImage
import app.image2.ImageLoader
import app.log.Logger
import app.rtc.VideoRtcManager
import app.rtc.stream.StreamInfo
import app.media2.SvgaManager
import image.loadWithEffect

class SingleLiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseLiveView(context, attrs) {
    // Flow modes: 0 audio only, 1 remote stream, 2 video line
    var currentMode = 0
    var currentPlayId = 0
    private var sizedChanged = false
    private var big = false
    var seatInfo: SeatsResult? = null
    private var svgaCallback: SvgaAnimCallback?
    private val viewCache = mutableMapOf<Int, View>()
    fun findCachedView(id: Int): View? {
        // On a miss it falls back to findViewById and caches only a non-null result, so a missing
        // id is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_single_live_view, this, true)
        // Tapping anywhere on the tile opens the card for the current seat; before any seat is
        // set, the tap does nothing.
        setClickDelay {
            seatInfo?.let { MultiRoomDialogHelper.showLiveCardDialog(it) }
        }
        // -1 matches none of the handled modes, so stopPlayer stops nothing and the first
        // setPlayerInfo with mode 0, 1 or 2 takes the restart path.
        currentMode = -1
        svgaCallback = object : SvgaAnimCallback {
            override fun onFinished() {
                (findCachedView(R.id.svgaMic) as? SVGAImageView)?.visibility = View.GONE
            }

            override fun onStep(frame: Int, percentage: Double) {}
            override fun onRepeat() {}
        }
    }


    private fun setSurfaceSize(big: Boolean) {
        if (big != this.big) {
            sizedChanged = true
        }
        (findCachedView(R.id.imAudioHead) as ImageView).let {
            val lp = it.layoutParams as FrameLayout.LayoutParams
            // Big tiles get an 80dp head and a 104dp wave; small tiles get 50dp and 65dp.
            lp.width = if (big) dpToPxInt(80) else dpToPxInt(50)
            lp.height = if (big) dpToPxInt(80) else dpToPxInt(50)
            it.layoutParams = lp
        }
        (findCachedView(R.id.svgaMic) as SVGAImageView).let {
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.width = if (big) dpToPxInt(104) else dpToPxInt(65)
            lp.height = if (big) dpToPxInt(104) else dpToPxInt(65)
            it.layoutParams = lp
        }
        this.big = big
        setlayGiftNumLp(big)
    }

    fun reset() {
        stopPlayer()
        // Resetting to -1 after stopping forces the next setPlayerInfo to rebuild playback even
        // for the same seat.
        currentMode = -1
        currentPlayId = 0
        seatInfo = null
    }

    fun stopPlayer() {
        when (currentMode) {
            1 -> {
                // The stream is stopped by the same uid string it was started with in
                // setPlayerInfo.
                VideoRtcManager.obtain().stopStream(currentPlayId.toString())
            }
            2 -> VideoRtcManager.obtain().startVideo()
        }
    }

    fun isBig(): Boolean {
        return big
    }

    /**
     * Unlike setSurfaceSize, this only stores the flag. The layout and sizedChanged are untouched,
     * so a later setPlayerInfo compares its new size against this value.
     */
    fun setBig(big: Boolean) {
        this.big = big
    }

    fun setPlayerInfo(info: SeatsResult?) {
        info ?: return
        // Position 0 is the big seat; every other position gets the small layout.
        setSurfaceSize(info.position == 0)
        this.seatInfo = info
        (findCachedView(R.id.layAudio) as FrameLayout).setVisibleOrGone(!info.isVideo)
        (findCachedView(R.id.texture_view) as TextureView).setVisibleOrGone(info.isVideo)
        // Scores above 9999 are shown in units of ten thousand with a "w" suffix and the remainder
        // truncated, e.g. 123456 shows as "12w".
        if (info.score > 9999) {
            (findCachedView(R.id.tvGiftNum) as TextView).text = "${(info.score / 10000).toInt()}w"
        } else {
            (findCachedView(R.id.tvGiftNum) as TextView).text = "${info.score}"
        }
        (findCachedView(R.id.tvName) as TextView).text = "${info.nickname}"
        (findCachedView(R.id.imMute) as ImageView).setVisibleOrGone(info.voice == 0)
        // When mode, uid and size all match, only the text and icons above are refreshed and the
        // running stream is left alone.
        if (currentMode != info.flowMode || currentPlayId != info.uid.toInt() || isSizedChanged()) {
            // This runs before currentMode is updated, so it tears down whatever the previous mode
            // started.
            stopPlayer()
            when (info.flowMode) {
                0 -> {
                    (findCachedView(R.id.imAudioBg) as ImageView).let {
                        it.loadWithEffect(info.avatar, 50, 0, 0)
                    }
                    (findCachedView(R.id.imAudioHead) as ImageView).loadImage(info.avatar)
                }

                2 -> {
                    VideoRtcManager.obtain().setRenderView(findCachedView(R.id.texture_view) as TextureView)
                }

                1 -> {
                    VideoRtcManager.obtain().startStream(StreamInfo(info.uid.toString(), AccountManager.getAccountId(), findCachedView(R.id.texture_view) as TextureView).apply {
                        // The stream quality follows the size chosen in setSurfaceSize at the top
                        // of this call.
                        streamType = if (big) StreamType.BIG else StreamType.SMALL
                    })
                    currentPlayId = info.uid.toInt()
                }
            }
            currentMode = info.flowMode
            // Clearing the flag here keeps later calls at the same size from restarting playback
            // again.
            sizedChanged = false
        }
    }

    fun isSizedChanged(): Boolean {
        return sizedChanged
    }

    fun setSizedChanged(sizedChanged: Boolean) {
        this.sizedChanged = sizedChanged
    }

    fun setlayGiftNumLp(big: Boolean) {
        val params2 = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The big layout moves the gift count to 135dp by 352dp; the small one keeps it near the
        // corner. Fresh params replace whatever the layout XML set.
        params2.leftMargin = dpToPxInt(if (big) 135 else 2)
        params2.topMargin = dpToPxInt(if (big) 352 else 3)
        (findCachedView(R.id.layGiftNum) as LinearLayout).layoutParams = params2
    }

    fun playMicWave(level: Int) {
        // While the wave is still animating, further levels are ignored, so loud speech does not
        // restart it on every update.
        if ((findCachedView(R.id.svgaMic) as? SVGAImageView)?.isAnimating != true) {
            Logger.log(roomTag, "${seatInfo?.uid}    $level")
            if ((findCachedView(R.id.svgaMic) as? SVGAImageView)?.isAnimating != true) {
                // Levels below 10 show nothing. At 10 or above, the view is made visible and then
                // hidden again by the onFinished callback.
                if (level >= 10) {
                    (findCachedView(R.id.svgaMic) as? SVGAImageView)?.visibility = View.VISIBLE
                    (findCachedView(R.id.svgaMic) as? SVGAImageView)?.let {
                        SvgaManager.play(it, "svga/star_audio_wave.svga", 1, svgaCallback)
                    }
                }
            }
        }
    }
}
