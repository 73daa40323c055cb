/*
 * Drives one Agora RtcEngine that engine() creates on first use and caches in the engine field.
 * The engine is set up once for live broadcasting, with video on and camera frames passed to
 * beautyObserver. joinRoom joins the room channel as audience and startVideo then makes the user a
 * broadcaster with a local preview. startStream and stopStream bind or unbind a remote uid's view,
 * and setConfig handles every other switch, including a second channel kept in otherConnection.
 * logout leaves both channels but keeps the engine; destroy also frees it, so the next call to
 * engine() builds a new one.
 */
package com.raltelio.rtc.agora

import android.view.TextureView
import app.log.Logger
import app.rtc.frame.AgoraBeautyObserver
import app.rtc.player.RtcPlayer
import app.rtc.stream.StreamInfo
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.rtc.config.ChannelData
import com.raltelio.rtc.config.Config
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcConnection
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineEx
import io.agora.rtc2.video.VideoCanvas

/**
 * The Agora engine behind VideoRtcManager: one live-broadcasting engine whose camera frames go
 * through the beauty observer, joined to the room's channel (and, for PK, to another room's
 * channel), playing each remote user on the view it is given.
 */
class PartyAgoraVideo : RtcPlayer {

    companion object {
        /**
         * Passed to RtcEngine.create each time an engine is built.
         */
        const val APP_ID = "party-agora-app"
        private const val TAG = "PartyAgoraVideo"
    }

    val eventHandler = RtcEngineEventHandlerImpl()

    val beautyObserver = AgoraBeautyObserver()

    /**
     * Set only between joinOtherRoom and leaveOtherRoom; leaveOtherRoom reads it to decide whether
     * there is a second channel to leave.
     */
    private var otherConnection: RtcConnection? = null

    /**
     * The last Config.VIDEO value, applied again by startVideo so a camera turned off earlier
     * stays off when the user goes on a seat.
     */
    private var videoEnabled = true

    private var engine: RtcEngine? = null

    /**
     * The setup below runs only when a new engine is built. Teardown paths use engine?. instead,
     * so they never build an engine just to shut it down.
     */
    private fun engine(): RtcEngine {
        return engine ?: RtcEngine.create(ActivityHolder.app(), APP_ID, eventHandler).also {
            it.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            it.enableVideo()
            it.registerVideoFrameObserver(beautyObserver)
            engine = it
        }
    }

    /**
     * The role is switched first, then local video follows videoEnabled, then the preview starts.
     */
    override fun startVideo() {
        engine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        engine().enableLocalVideo(videoEnabled)
        engine().startPreview()
    }

    /**
     * A canvas uid of 0 targets the local user. The preview is restarted so the new view starts
     * receiving frames.
     */
    override fun setRenderView(view: TextureView?) {
        engine().setupLocalVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0))
        engine().startPreview()
    }

    override fun startStream(stramInfo: StreamInfo) {
        // Stream ids are read as int uids; a non-numeric id such as "abc" returns without binding
        // anything.
        val uid = stramInfo.streamId.toIntOrNull() ?: return
        engine().setupRemoteVideo(VideoCanvas(stramInfo.textureView, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        engine().setRemoteVideoStreamType(uid, stramInfo.streamType.value)
    }

    override fun stopStream(stramId: String) {
        val uid = stramId.toIntOrNull() ?: return
        // Binding the uid to a null view detaches its rendering; non-numeric ids are ignored, as
        // in startStream.
        engine().setupRemoteVideo(VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid))
    }

    /**
     * Joins as audience, the role a room user has until going on a seat; an audio room turns the
     * video off.
     */
    override fun joinRoom(roomId: String, accessToken: String, isAudio: Boolean): Boolean {
        // Video is switched per room before joining, so an audio room joins with video disabled.
        if (isAudio) {
            engine().disableVideo()
        } else {
            engine().enableVideo()
        }
        engine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        // Only a result of 0 counts as success, so any other code makes joinRoom return false.
        val result = engine().joinChannel(accessToken, roomId, "", UserUtils.userId.toInt())
        Logger.i(TAG, "joinRoom $roomId result $result")
        return result == 0
    }

    override fun logout() {
        // The PK channel is left first, then the preview stops, then the main channel is left;
        // with no engine yet, these calls do nothing.
        leaveOtherRoom()
        engine?.stopPreview()
        engine?.leaveChannel()
    }

    @Suppress("UNCHECKED_CAST")
    override fun setConfig(configName: Config, value: Any?): RtcPlayer {
        when (configName) {
            Config.VIDEO -> {
                // A null or non-Boolean value counts as enabled.
                videoEnabled = value as? Boolean ?: true
                engine().enableLocalVideo(videoEnabled)
            }
            Config.AUDIO -> engine().enableLocalAudio(value as? Boolean ?: true)
            Config.VIDEO_SWITCH -> {
                engine().switchCamera()
                // The observer's camera flag is flipped together with the real camera and starts
                // from its own value, so the two stay matched only if every switch goes through
                // here.
                beautyObserver.frontCamera = !beautyObserver.frontCamera
            }
            // Toggles the flag; the value is ignored.
            Config.VIDEO_MIRRORING -> beautyObserver.mirrored = !beautyObserver.mirrored
            // The value must be an (Int, Int) -> Unit callback; the handler calls it.
            Config.ADD_USER_JOIN -> eventHandler.userJoined = value as (Int, Int) -> Unit
            Config.ADD_AUDIO_VOLUMEINFO -> {
                eventHandler.onAudioVolumeChange =
                    value as (Array<IRtcEngineEventHandler.AudioVolumeInfo>?) -> Unit
                // Reports volumes every 500 ms with smoothing 3, and includes local voice
                // activity.
                engine().enableAudioVolumeIndication(500, 3, true)
            }
            // The value must be a ChannelData.
            Config.ADD_OTHER_ROOM -> joinOtherRoom(value as ChannelData)
            Config.REMOVE_OTHER_ROOM -> leaveOtherRoom()
            Config.SWITCH_ROLE_BROADCAST -> engine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
            Config.SWITCH_ROLE_AUDIENCE -> engine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
            // Defaults to off when the value is not a Boolean.
            Config.ENABLE_DUAL_STREAM -> engine().enableDualStreamMode(value as? Boolean ?: false)
            // Reuses setRenderView, which sets the local canvas and restarts the preview.
            Config.SCREEN_SHARE_PREVIEW -> setRenderView(value as? TextureView)
            Config.SCREEN_SHARE_SUCCESS -> eventHandler.screenFrameCallback = value as? () -> Unit
            else -> Logger.w(TAG, "setConfig $configName is not handled by the Agora engine")
        }
        // Returns this so calls can be chained.
        return this
    }

    /**
     * Joins another room's channel (PK) as audience, reporting its users to the same handler.
     */
    private fun joinOtherRoom(data: ChannelData) {
        // Leaving any earlier PK channel first keeps at most one second connection.
        leaveOtherRoom()
        // The second channel uses the same user id as the main one.
        val connection = RtcConnection(data.channelName, UserUtils.userId.toInt())
        // Audience settings: subscribe to the other room's audio and video, and publish nothing to
        // it.
        val options = ChannelMediaOptions().apply {
            autoSubscribeAudio = true
            autoSubscribeVideo = true
            publishCameraTrack = false
            publishMicrophoneTrack = false
            clientRoleType = Constants.CLIENT_ROLE_AUDIENCE
        }
        (engine() as RtcEngineEx).joinChannelEx(data.roomToken, connection, options, eventHandler)
        // Kept so that leaveOtherRoom and logout can leave this channel later.
        otherConnection = connection
    }

    private fun leaveOtherRoom() {
        // Returns at once when no second channel is open.
        val connection = otherConnection ?: return
        (engine as? RtcEngineEx)?.leaveChannelEx(connection)
        otherConnection = null
    }

    /**
     * logout runs while the engine still exists. The observer and handler callbacks are freed
     * next, then the engine; clearing the field makes the next engine() call build a new one.
     */
    override fun destroy() {
        logout()
        beautyObserver.release()
        eventHandler.clearCallBack()
        RtcEngine.destroy()
        engine = null
    }
}
