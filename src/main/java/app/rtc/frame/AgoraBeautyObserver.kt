/*
 * Applies beauty effects to captured camera frames inside the video engine's frame callback.
 * onCaptureVideoFrame builds a GL helper on the first texture frame, then runs processFrame on
 * that helper's thread. processFrame initialises the effect manager if needed, converts the OES
 * camera texture into a rotated and flipped 2D texture, renders effects into a second texture and
 * hands back a buffer that replaces the frame's own. glReady, initialized, textureHelper and
 * effectManager are shared between the synchronized capture and release methods, and release
 * resets them so the next frame rebuilds everything. Screen-capture frames are only given a new
 * rotation when they are landscape.
 */
package app.rtc.frame

import android.graphics.Matrix
import android.util.Log
import com.bytedance.labcv.core.effect.EffectManager
import com.bytedance.labcv.core.util.ImageUtil
import com.bytedance.labcv.effectsdk.BytedEffectConstants
import com.raltelio.rtc.beauty.BeautyHelperManager
import app.log.Logger
import io.agora.base.TextureBufferHelper
import io.agora.base.VideoFrame
import io.agora.base.VideoFrame.TextureBuffer
import io.agora.base.internal.video.EglBase
import io.agora.rtc2.video.IVideoFrameObserver

class AgoraBeautyObserver : IVideoFrameObserver {

    /**
     * Built by initEffect while running inside textureHelper.invoke; null before the first
     * processed frame and after release.
     */
    var effectManager: EffectManager? = null

    var textureHelper: TextureBufferHelper? = null

    var imageUtil: ImageUtil? = null

    /**
     * Guards initEffect so the effect manager is built once per GL helper; release clears it.
     */
    var initialized = false

    /**
     * True once prepareGl has succeeded; while false, the next capture frame creates a new GL
     * helper and ImageUtil.
     */
    @Volatile
    var glReady = false

    /**
     * Read by the screen-capture callback: true gives landscape frames rotation 0, false gives
     * them 90.
     */
    var screenRotated = false

    private val TAG = "AgoraOutFilterProvider"

    /**
     * Together with mirrored, picks the flip in processFrame: the front camera flips when mirrored
     * is true, the back camera when it is false.
     */
    var frontCamera = true
    var mirrored = true
    private fun initEffect() {
        if (initialized) {
            return
        }

        // Called inside textureHelper.invoke, so textureHelper is already set when its handler is
        // passed to the effect manager.
        effectManager = BeautyHelperManager.initEffectManager()
        effectManager!!.init()
        effectManager?.setFilterHandler(textureHelper?.handler)
        initialized = true
    }

    /**
     * Destroys effects on the GL thread, then disposes the GL helper; next captured frame rebuilds both.
     */
    @Synchronized
    fun release() {
        // Effects are destroyed inside invoke so teardown happens on the helper's thread before
        // the helper is disposed.
        textureHelper?.invoke {
            effectManager?.destroy()
            effectManager = null
            initialized = false
        }
        textureHelper?.dispose()
        textureHelper = null
        // Clearing the flags makes the next onCaptureVideoFrame run prepareGl and initEffect
        // again.
        glReady = false
        initialized = false
        effectManager?.destroy()
        effectManager = null
    }

    private fun prepareGl(eglBaseContext: EglBase.Context, rotatedWidth: Int, rotatedHeight: Int): Boolean {
        // The helper is created on the EGL context of the incoming frame so the camera texture id
        // can be used on its thread.
        textureHelper = TextureBufferHelper.create("FuProcess", eglBaseContext)
        if (textureHelper == null) {
            Logger.warn(TAG, "Failed to create texture buffer helper!")
            return false
        }
        Logger.debug(TAG, "prepareGl completed")
        return true
    }

    override fun getObservedFramePosition(): Int {
        return 1
    }

    override fun getVideoFormatPreference(): Int {
        return 0
    }

    override fun getMirrorApplied(): Boolean {
        return mirrored
    }

    override fun getRotationApplied(): Boolean {
        return false
    }

    @Synchronized
    override fun onCaptureVideoFrame(videoframe: VideoFrame?): Boolean {
        // Null frames, null buffers and non-texture buffers are left as they are and reported as
        // false.
        videoframe ?: return false.apply {
            Log.w(TAG, "invalid video frame")
        }

        videoframe?.buffer ?: return false.apply {
            Log.w(TAG, "invalid video frame")
        }

        val videoBuffer = videoframe.buffer

        if (videoBuffer !is TextureBuffer) {
            Log.w(TAG, "invalid texture video frame")
            return false
        }

        // The first texture frame, or the first after release, builds the GL helper; on failure
        // glReady stays false and the next frame tries again.
        if(!glReady) {
            Logger.debug(TAG, "prepare opengl")
            glReady = prepareGl(videoBuffer.eglBaseContext, videoframe.rotatedWidth, videoframe.rotatedHeight)
            imageUtil = ImageUtil()

            if (!glReady) {
                Logger.error(TAG, "Failed to prepare context")
                return false
            }
        }




        val rotation = videoframe.rotation
        val textureId = videoBuffer.textureId
        // Shifts the rotation back by a full turn, e.g. 90 becomes -270 and 270 becomes -90.
        val finalRotation = rotation - 360

        // processFrame runs on the helper's thread and its buffer is returned here; the result is
        // null when there is no helper.
        val newTextureBuffer = textureHelper?.invoke {
            return@invoke processFrame(videoBuffer, finalRotation, textureId)
        }

        if (newTextureBuffer != null) {
            // The new buffer is tagged with rotation 180 and keeps the frame's timestamp;
            // returning true passes the altered frame on.
            videoframe.replaceBuffer(newTextureBuffer,180,videoframe.timestampNs)
            return true
        }

        return false
    }

    /**
     * Width and height are swapped for the destination textures, so a 640x480 buffer yields
     * 480x640 output. The effect output is wrapped with an identity matrix, while the fallback
     * wraps the original texture with its own transform.
     */
    private fun processFrame(videoBuffer: TextureBuffer, finalRotation: Int, textureId: Int): VideoFrame.Buffer? {
        initEffect()
        val width = videoBuffer.width
        val height = videoBuffer.height
        return if (effectManager != null) {
            this.effectManager?.setCameraPosition(true)
            // Uses texture id 0 when imageUtil is null.
            val dstTexture = imageUtil?.prepareTexture(height, width) ?: 0

            // For the same mirrored value, front and back cameras get opposite flip flags.
            val transitionFor360 = if(frontCamera) {
                ImageUtil.Transition().rotate(finalRotation).flip(false, mirrored)
            }else {
                ImageUtil.Transition().rotate(finalRotation).flip(false, !mirrored)
            }

            val dstFlipTexture =
                imageUtil?.transferTextureToTexture(textureId, BytedEffectConstants.TextureFormat.Texture_Oes, BytedEffectConstants.TextureFormat.Texure2D, height, width, transitionFor360) ?: 0

            effectManager?.process(dstFlipTexture, dstTexture, height, width, BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_90, System.currentTimeMillis())
            val matrix = Matrix()
            textureHelper?.wrapTextureBuffer(height, width, VideoFrame.TextureBuffer.Type.RGB, dstTexture, matrix)
        } else {
            textureHelper?.wrapTextureBuffer(width, height, VideoFrame.TextureBuffer.Type.RGB, textureId, (videoBuffer as VideoFrame.TextureBuffer).transformMatrix)
        }
    }

    override fun getVideoFrameProcessMode(): Int {
        return 1
    }

    override fun onPreEncodeVideoFrame(videoFrame: VideoFrame?): Boolean {
        return false
    }

    override fun onMediaPlayerVideoFrame(videoFrame: VideoFrame?, mediaplayerId: Int): Boolean {
        return true
    }

    override fun onRenderVideoFrame(channelId: String?, uid: Int, videoFrame: VideoFrame?): Boolean {
        return true
    }

    override fun onScreenCaptureVideoFrame(videoFrame: VideoFrame?): Boolean {
        // Portrait frames pass through unchanged; landscape frames keep their buffer, retained
        // once more, under a new rotation.
        videoFrame?.apply {
            if(this.rotatedWidth > this.rotatedHeight) {
                val buffer = this.buffer
                buffer.retain()
                val rotation = if (screenRotated) {
                    0
                }else{
                    90
                }

                replaceBuffer(buffer, rotation, timestampNs)
            }
        }

        return true
    }

    override fun onPreEncodeScreenVideoFrame(videoFrame: VideoFrame?): Boolean {
        return false
    }
}
