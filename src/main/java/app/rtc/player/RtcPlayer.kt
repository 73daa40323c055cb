/*
 * Declares the RTC engine contract that the rooms program against. An implementation plays remote
 * streams into the views carried by StreamInfo. setConfig returns the player so settings can be
 * chained, and joinRoom returns a Boolean result.
 */
package app.rtc.player

import android.view.TextureView
import app.rtc.stream.StreamInfo
import com.raltelio.rtc.config.Config

/**
 * What an RTC engine does for the rooms: publish the local video, play remote streams, join and
 * leave a channel, and take the business settings of [Config].
 */
interface RtcPlayer {
    fun startVideo()

    fun setRenderView(view: TextureView?)

    fun startStream(stramInfo: StreamInfo)

    fun stopStream(stramId: String)

    fun joinRoom(roomId: String, accessToken: String, isAudio: Boolean): Boolean

    fun logout()

    fun setConfig(configName: Config, value: Any?): RtcPlayer

    fun destroy()
}
