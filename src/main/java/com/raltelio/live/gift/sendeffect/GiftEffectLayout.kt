/*
 * Plays gift animations one at a time from a queue, choosing the MP4 or SVGA player by whether the
 * URL contains "mp4" or "svga". addGift queues a gift and calls executeEffect. That call plays a
 * cached file when neither view is busy, waits when one is, or downloads the file and then
 * retries. Each play removes its gift from the queue, and every finish, failure or unsupported
 * format calls playNext, which hands the queue head back to executeEffect. Gifts sent by the
 * current user go to the head of the queue, so they play before the others.
 */
package com.raltelio.live.gift.sendeffect

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ext.ignore
import app.download.listener.BaseDownloadListener
import app.gift.GiftEffectInfo
import app.media2.Mp4Manager
import app.media2.SvgaManager

import app.util.FileUtils

import com.raltelio.framework.utils.download.DownLoader
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.live.R
import com.liulishuo.okdownload.DownloadTask
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qgame.animplayer.util.ScaleType

import app.log.Logger

import java.io.File
import java.util.LinkedList

import kotlinx.android.synthetic.main.view_gift_effect.view.*

import app.storage.StoragePaths

/**
 * 说明：维护了一个礼物队列，依次发射执行，显示在svga上

 * view尺寸不变、动画尺寸变换，
 * 1、view>动画 拉伸填满宽度（可能裁减）
 * 2、view<动画 全部展示
 */
class GiftEffectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    val TAG = "GiftEffectLayout"

    /**
     * 礼物队列
     */
    private val giftQueue = LinkedList<GiftEffectInfo>()

    /**
     * 。mp4格式
     */
    val MP4_SUFFIX = "mp4"

    /**
     * 。svga格式
     */
    val SVGA_SUFFIX = "svga"

    /**
     * 添加礼物
     * @param giftEffect 礼物对象
     */
    fun addGift(giftEffect: GiftEffectInfo) {
        // An empty URL is rejected before queueing, so no entry without an animation reaches the
        // players.
        if (giftEffect.getTheGiftEffectUrl().isEmpty()) {
            Logger.info(TAG, "没有礼物动画url不播放")
            return
        }
        Logger.info(TAG, "加入礼物addGift:${giftEffect.getTheGiftEffectUrl()}")
        // The current user's gifts jump ahead: queue [A, B] plus the user's own gift C becomes [C,
        // A, B], while another user's gift D gives [A, B, D].
        if (giftEffect.getGiftEffectSendUserId() == UserUtils.userId) {
            giftQueue.offerFirst(giftEffect)
        } else {
            giftQueue.offer(giftEffect)
        }
        // This runs the newly added gift, not the head; if it is not cached or a player is busy,
        // it stays queued and is reached later through playNext.
        executeEffect(giftEffect)
    }

    fun stop() {
        giftQueue.clear()
        svgaView?.stopAnimation(true)
        mp4View?.stopPlay()
    }

    /**
     * 下载礼物
     */
    private fun downloadGift(
        giftEffect: GiftEffectInfo,
        filePath: String,
    ) {
        Logger.info(TAG, "本地文件不存在，开始下载${giftEffect.getTheGiftEffectUrl()}")
        DownLoader.downLoad(giftEffect.getTheGiftEffectUrl(), filePath, object : BaseDownloadListener() {
            override fun onCompletedFile(task: DownloadTask, file: File?) {
                Logger.info(TAG, "下载成功${task.url}  ,targetFile:${file?.absoluteFile.toString()}")
                // Retrying from the top now finds the file cached, so the gift either plays or
                // waits in the queue.
                executeEffect(giftEffect)
            }

            override fun onFailed(task: DownloadTask, e: Exception) {
                Logger.info(TAG, "下载失败${task.url}")
                // A failed download drops the gift, so playNext does not pick it up and start the
                // same download again.
                giftQueue.remove(giftEffect)
                playNext()
            }
        })

    }

    fun executeEffect(giftEffect: GiftEffectInfo) {
        val theGiftEffectUrl = giftEffect.getTheGiftEffectUrl()
        Logger.info(TAG, "准备执行动画executeEffect：${theGiftEffectUrl}")
        val filePath = getLocalPath(theGiftEffectUrl)
        // There are three outcomes: cached and idle plays now; cached and busy waits for a finish
        // callback to call playNext; not cached starts a download.
        if (FileUtils.fileExists(filePath)) {
            if (isPlaying()) {
                Logger.info(TAG, "当前正在播放，队列等待中")
            } else {
                playGiftEffectAnim(filePath, giftEffect)
            }
        } else {
            val directory = getDirectory(theGiftEffectUrl)
            // The download is given the directory from getDirectory, the same directory that
            // getLocalPath joins with FileUtils.getFileName(url) when looking for the file.
            downloadGift(giftEffect, directory)
        }
    }

    fun getLocalPath(url: String): String {
        return getDirectory(url) + File.separator + FileUtils.getFileName(url)
    }

    /**
     * Holds this view's width divided by its height; it stays 0.0 until the first onSizeChanged
     * and is compared against each SVGA's own ratio to pick a scale type.
     */
    private var sizeRatio = 0.0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Because this is Double division, a zero height yields Infinity or NaN instead of
        // throwing.
        sizeRatio = w.toDouble().div(h)
        Logger.info(TAG, "view尺寸 height：${h} width：${w} sizeRatio:$sizeRatio")
    }

    private fun getDirectory(url: String): String {
        // This is a plain substring test on the whole URL, checked for "mp4" first, so a URL
        // containing both strings is treated as MP4.
        val directory = if (url.contains(MP4_SUFFIX)) {
            StoragePaths.getMp4Dir()
        } else if (url.contains(SVGA_SUFFIX)) {
            StoragePaths.getSvgaDir()
        } else {
            StoragePaths.getDefaultDir()
        }
        FileUtils.makeDirs(directory)
        return directory
    }

    private val svgaCallback: com.opensource.svgaplayer.SVGACallback = object : com.opensource.svgaplayer.SVGACallback {
        override fun onFinished() {
            playNext()
        }

        override fun onRepeat() {
        }

        override fun onStep(frame: Int, percentage: Double) {
        }
    }

    fun isPlaying(): Boolean {
        // executeEffect uses this to keep a new gift from starting while either player is active.
        return svgaView.isAnimating || mp4View.isRunning()
    }

    fun playGiftEffectAnim(filePath: String, giftEffect: GiftEffectInfo) {
        // Removing the gift before playback makes playNext's peekFirst return the following gift
        // once this one finishes or fails.
        giftQueue.remove(giftEffect)
        Logger.info(TAG, "开始播放playGiftEffectAnim:$filePath")
        if (filePath.contains(MP4_SUFFIX)) {
            // MP4 always fills the view with CENTER_CROP; only SVGA picks its scale type from the
            // sizes.
            mp4View.setScaleType(ScaleType.CENTER_CROP)
            val mp4File = File(filePath)
            Mp4Manager.playMp4(mp4File, mp4View, giftEffect.getLoopCount(), loadError = {
                playNext()
            })
        } else if (filePath.contains(SVGA_SUFFIX)) {
            val svgaFile = File(filePath)
            SvgaManager.playFile(svgaFile,
                svgaView,
                giftEffect.getLoopCount(),
                onComplete = { videoItem: SVGAVideoEntity ->
                    //动画尺寸
                    val videoSizeRatio =
                        videoItem.videoSize.width.toDouble() / videoItem.videoSize.height.toDouble()
                    Logger.info(TAG,
                        "svga动画尺寸 height：${videoItem.videoSize.height} width：${videoItem.videoSize
                            .width}  videoSizeRatio:$videoSizeRatio  sizeRatio:${sizeRatio}")
                    svgaView.setScaleType(
                        if (sizeRatio >= videoSizeRatio) {
                            // A 1080x1920 view gives 0.5625. A 750x1624 SVGA gives about 0.46, so
                            // the view is relatively wider and CENTER_CROP fills the width,
                            // cropping top and bottom. A 750x750 SVGA gives 1.0, so FIT_CENTER
                            // shows it whole.
                            ImageView.ScaleType.CENTER_CROP
                        } else {
                            ImageView.ScaleType.FIT_CENTER
                        }
                    )
                },
                loadError = {
                    Logger.error(TAG,
                        "svga:onError${giftEffect.getTheGiftEffectUrl()}   filePath:${filePath}播放失败")
                    ignore("svga播放失败")
                    playNext()
                })
        } else {
            // The gift was already removed above, so moving on to playNext cannot loop on it.
            Logger.info(TAG, "暂时不支持播放的礼物格式${giftEffect.getTheGiftEffectUrl()}")
            playNext()
        }
    }

    /**
     * 开始播放下一个礼物特效
     */
    fun playNext() {
        Logger.info(TAG, "开始播放下一个")
        // This only peeks; removal happens in playGiftEffectAnim or on download failure, so a head
        // that is still uncached is passed to executeEffect again.
        val peekFirst = giftQueue.peekFirst()
        if (peekFirst == null) {
            Logger.info(TAG, "当前队列已经没有数据")
        } else {
            executeEffect(peekFirst)
        }
    }
    private val mp4Listener: com.tencent.qgame.animplayer.inter.IAnimListener = object : com.tencent.qgame.animplayer.inter.IAnimListener {
        /**
         * 动画播放完成
         */
        override fun onVideoComplete() {
            // Finishing and failing both chain into playNext, which keeps the queue moving.
            playNext()
        }

        /**
         * 动画播放失败
         */
        override fun onFailed(errorType: Int, errorMsg: String?) {
            Logger.info(TAG, "mp4播放失败：$errorType   $errorMsg")
            ignore("mp4播放失败$errorMsg")
            playNext()
        }

        override fun onVideoStart() {
        }

        override fun onVideoDestroy() {
        }

        override fun onVideoRender(lastFrameIndex: Int, message: com.tencent.qgame.animplayer.AnimConfig?) {
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so svgaCallback and
     * mp4Listener are already assigned here; the layout is inflated first because svgaView and
     * mp4View are looked up from it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_gift_effect, this, true)
        // The SVGA view drops its last frame when stopped, instead of leaving the finished
        // animation on screen.
        svgaView.setClearsAfterStop(true)
        svgaView.callback = svgaCallback
        mp4View.setAnimListener(mp4Listener)
    }

}
