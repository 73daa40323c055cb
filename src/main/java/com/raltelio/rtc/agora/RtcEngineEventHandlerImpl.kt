package com.raltelio.rtc.agora

import app.ext.ignore
import app.log.Logger
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine

class RtcEngineEventHandlerImpl : IRtcEngineEventHandler() {
    /**
     * Stays 0 until onJoinChannelSuccess stores the engine's Int uid; toLong keeps the sign, so a
     * negative Int stays negative.
     */
    var localUid: Long = 0
    /**
     * A one-shot callback: onLocalVideoStats invokes it at most once and then sets it to null.
     */
    var screenFrameCallback: (() -> Unit)? = null

    var tag: String = "rtcHandler"

    /**
     * Starts as a no-op lambda, so events can be forwarded without null checks before a caller
     * assigns one.
     */
    var onAudioVolumeChange: ((audioLevelInfo: Array<AudioVolumeInfo>?) -> Unit) = { _ -> }
    var userJoined: ((uid: Int, elapsed: Int) -> Unit) = { _, _ -> }
    var userOffline: ((uid: Int, reason: Int) -> Unit) = { _, _ -> }
    /**
     * The only nullable callback; onFirstRemoteVideoFrame calls it with ?.invoke, so assigning
     * null switches it off.
     */
    var userFirstFrame: ((uid: Int, elapsed: Int) -> Unit)? = { _, _ -> }

    /**
     * Resets the callbacks to no-ops rather than null, so engine events that arrive later still
     * have a lambda to call; screenFrameCallback is left unchanged here.
     */
    fun clearCallBack() {
        onAudioVolumeChange = { _ -> }
        userJoined = { _, _ -> }
        userOffline = { _, _ -> }
        userFirstFrame = { _, _ -> }
    }

    /**
     * @param speakers 包含所有说话者音频信息和音量信息的数组
     */
    override fun onAudioVolumeIndication(
        speakers: Array<AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        super.onAudioVolumeIndication(speakers, totalVolume)
        // The speakers array is passed on as received, including null.
        onAudioVolumeChange(speakers)
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // Maps known states to readable labels for the log; any other state code gets the failure
        // label.
        val cnn = when (state) {
            Constants.CONNECTION_STATE_DISCONNECTED -> "网络连接断开"
            Constants.CONNECTION_STATE_CONNECTING -> "建立网络连接中"
            Constants.CONNECTION_STATE_CONNECTED -> "网络已连接"
            Constants.CONNECTION_STATE_RECONNECTING -> "重新建立网络连接中"
            else -> "网络连接失败"
        }
        if (state == Constants.CONNECTION_STATE_DISCONNECTED || state == Constants.CONNECTION_STATE_RECONNECTING) {
            Logger.d(
                tag,
                "onConnectionStateChanged: $cnn  reason:$reason"
            )
        } else {
            Logger.d(
                tag,
                "onConnectionStateChanged: $cnn  reason:$reason"
            )
        }
    }

    override fun onError(err: Int) {
        "rtc onError $err".ignore()
        // Logs the numeric code together with the engine's own text for it.
        Logger.e(
            tag,
            String.format(
                "onError code %d message %s",
                err,
                RtcEngine.getErrorDescription(err)
            )
        )
    }

    override fun onFirstRemoteVideoFrame(
        uid: Int,
        width: Int,
        height: Int,
        elapsed: Int
    ) {
        super.onFirstRemoteVideoFrame(uid, width, height, elapsed)
        var uidText = "uid:$uid"
        "$uidText 首帧回调".ignore()

        // Forwarded after the superclass call; the width and height are not passed on.
        userFirstFrame?.invoke(uid, elapsed)
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Logger.i(tag, "aaa")
        Logger.i(
            tag,
            String.format(
                "onJoinChannelSuccess channel %s uid %d",
                channel,
                uid
            )
        )
        // Kept so onLeaveChannel can log which local user left.
        localUid = uid.toLong()
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        super.onLeaveChannel(stats)
        Logger.i(
            tag,
            String.format(
                "local user %d leaveChannel!",
                localUid
            )
        )
    }

    override fun onLocalAudioStats(stats: LocalAudioStats?) {
    }

    override fun onLocalVideoStats(source: Constants.VideoSourceType?, stats: LocalVideoStats?) {
        super.onLocalVideoStats(source, stats)
        // Only reports for the primary screen-share source can fire the screen callback.
        if (source != Constants.VideoSourceType.VIDEO_SOURCE_SCREEN_PRIMARY) {
            return
        }
        // stats is asserted non-null for screen reports. The first report with an encoded width
        // above 0 fires the callback, and clearing it makes later reports do nothing.
        if (stats!!.encodedFrameWidth > 0) {
            screenFrameCallback?.invoke()
            screenFrameCallback = null
        }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        if (txQuality < 4 && rxQuality < 4) {
            Logger.d(
                tag,
                "onNetworkQuality->uid :$uid  上行：$txQuality   下行：$rxQuality"
            )
        } else {
            Logger.d(
                tag,
                "onNetworkQuality->uid :$uid  上行：$txQuality   下行：$rxQuality"
            )
        }
    }

    override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
        Logger.i(
            tag,
            "onRemoteVideoStateChanged->$uid, state->$state, reason->$reason"
        )

    }

    /**
     * String.format prints "null" for each %d whose value is missing when stats is null.
     */
    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        Logger.d(
            tag,
            String.format(
                "onRemoteVideoStats user  %d width: %d height: %d  receivedBitrate :%d",
                stats?.uid, stats?.width, stats?.height, stats?.receivedBitrate
            )
        )
    }

    override fun onRtcStats(stats: RtcStats?) {
        Logger.d(tag, "onRtcStats->  rxVideoBytes: ${stats?.rxVideoBytes}")
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        "rtc onUserJoined $uid".ignore()
        Logger.i(tag, "onUserJoined->$uid")
        // Logged first, then forwarded to the caller's lambda.
        userJoined(uid, elapsed)
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Logger.i(
            tag,
            String.format(
                "user %d offline! reason:%d",
                uid,
                reason
            )
        )
        userOffline(uid, reason)
    }

    override fun onWarning(warn: Int) {
        // Warnings use the same description lookup as errors but are logged at warning level.
        Logger.w(
            tag,
            String.format(
                "onWarning code %d message %s",
                warn,
                RtcEngine.getErrorDescription(warn)
            )
        )
    }


}
