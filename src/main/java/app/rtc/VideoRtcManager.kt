/*
 * Wraps an RtcPlayer engine behind one shared instance per video type: obtain returns the cached
 * manager, or replaces it when a different type is asked for. Every RtcPlayer method forwards
 * unchanged to the engine. startLiveRoom joins a channel and then, for broadcasters, switches the
 * role.
 */
package app.rtc

import android.view.TextureView
import app.ext.isMainThread
import app.rtc.player.RtcPlayer
import app.rtc.stream.StreamInfo
import com.raltelio.rtc.agora.PartyAgoraVideo
import com.raltelio.rtc.config.Config
import com.raltelio.rtc.config.VideoType

class VideoRtcManager(val videoType: VideoType) : RtcPlayer {

    companion object {
        private var instance: VideoRtcManager? = null //用于AgoraMedia和PartyMedia切换
        fun obtain(type: VideoType = VideoType.AGORA): VideoRtcManager {
            isMainThread()
            // A type mismatch only drops the reference to the old manager; neither logout nor
            // destroy is called on it here.
            if (this.instance != null && this.instance!!.videoType != type) {
                this.instance = null
            }
            if (this.instance == null) {
                this.instance = VideoRtcManager(type)
            }
            return this.instance!!
        }
    }

    private val engine: RtcPlayer = if (videoType == VideoType.AGORA) {
        PartyAgoraVideo()
    } else {
        PartyAgoraVideo()
    }


    /**
     * 开始推流
     */
    override fun startVideo() {
        engine.startVideo()
    }

    /**
     * 设置流的渲染视图
     */
    override fun setRenderView(view: TextureView?) {
        engine.setRenderView(view)
    }

    /**
     * 开始流
     */
    override fun startStream(stramInfo: StreamInfo) {
        engine.startStream(stramInfo)
    }


    /**
     * 结束流
     */
    override fun stopStream(stramId: String) {
        engine.stopStream(stramId)
    }


    /**
     * 进入房间
     */
    override fun joinRoom(
        roomId: String,
        accessToken: String,
        isAudio: Boolean
    ): Boolean {
        return engine.joinRoom(roomId, accessToken, isAudio)
    }

    /**
     * 退出房间
     */
    override fun logout() {
        engine.logout()
    }

    /**
     * 对rtc sdk进行业务相关的配置
     */
    override fun setConfig(configName: Config, value: Any?): RtcPlayer {
        return engine.setConfig(configName, value)
    }

    /**
     * 销毁
     */
    override fun destroy() {
        engine.destroy()
    }

    /**
     * Joins the live's channel with the room's token; [broadcast] puts this user's stream on air.
     */
    fun startLiveRoom(channelName: String, roomToken: String, broadcast: Boolean): Boolean {
        // Always joins with isAudio false. The broadcast role is set after the join attempt
        // whether or not it succeeded, and only the join result is returned.
        val joined = joinRoom(channelName, roomToken, false)
        if (broadcast) {
            setConfig(Config.SWITCH_ROLE_BROADCAST, true)
        }
        return joined
    }
}
