/*
 * A live-room view that shows either a video TextureView or an audio layout, and connects RTC
 * streams and room events to it. After the room data loads, onRoomDataLoad asks the server to join
 * a channel through userJoinChannel, then starts the user's stream on the surface. Socket actions
 * arrive in onEvent and the LIVE_ROOM_INFO event arrives in onChanged; both switch between the
 * video, audio and screen-share layouts. updatePkLayout shrinks the video area and plays a second
 * stream from another channel on otherSurface. All child lookups go through findCachedView, which
 * shares one id-to-view map across every method.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout

import app.eventbus.MultipleEvent
import app.ext.dpToPxInt
import app.ext.getData
import app.ext.post
import app.network.api3.liveRoomApi
import app.net.JsonBody
import app.net.RetrofitManager
import app.rtc.VideoRtcManager

import app.image2.ImageLoader

import com.raltelio.framework.utils.ext.setGone as gone
import com.raltelio.framework.utils.ext.setVisible as visible
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.framework.widget.item.ResGroup
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.live.base.BaseRoomView
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.RoomChannelData
import com.raltelio.room.liveroom.pk.data.PKStatusData
import com.raltelio.room.utils.RoomLiveManager
import com.raltelio.rtc.config.ChannelData
import com.raltelio.rtc.config.Config
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGAImageView

import app.account.AccountManager
import app.account.saveBackground

import app.log.Logger
import app.util.ToastUtils as ToastUtil

import io.agora.rtc2.IRtcEngineEventHandler

import app.media2.SvgaManager

import com.opensource.svgaplayer.SVGACallback

import org.json.JSONObject

import app.rtc.stream.MuteRemoteUserData
import app.rtc.stream.StreamInfo

class RoomSurfaceView : BaseRoomView {

    override val roomTag: String
        get() = "RoomSurfaceView"

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attr,
        defStyle
    ) {
        // Inflating with attachToRoot true makes the layout's children direct children of this
        // view, so findViewById in findCachedView can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_room_surface, this, true)
        id = R.id.roomSurfaceView
        // Volume reports from the RTC engine are sent to onAudioVolume for as long as this
        // configuration stays registered.
        VideoRtcManager.obtain().setConfig(Config.ADD_AUDIO_VOLUMEINFO) { audioVolumeInfos: Array<out IRtcEngineEventHandler.AudioVolumeInfo>? ->
            onAudioVolume(audioVolumeInfos)
        }
    }

    /**
     * The non-null cast throws if the layout has no R.id.surface view.
     */
    val surface: TextureView
        get() = findCachedView(R.id.surface) as TextureView


    /**
     * Caches views by id; it only grows, and entries are never removed.
     */
    private val _viewCache = hashMapOf<Int, View>()
    /**
     * A failed lookup is not cached, so a missing id is searched again on every call.
     */
    fun findCachedView(@IdRes id: Int): View? {
        var view = _viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                _viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Hiding the mic wave when it finishes clears the visible state that onAudioVolume sets before
     * playing.
     */
    private val svgaCallback = object : SVGACallback {
        override fun onFinished() {
            (findCachedView(R.id.svgaMic) as SVGAImageView?)?.visibility = View.GONE
        }

        override fun onStep(p0: Int, p1: Double) {}
        override fun onRepeat() {}
    }

    /**
     * Work runs inside a post block, not directly in the RTC callback. While the mic wave is
     * animating, the whole batch is skipped. Otherwise the first speaker at volume 10 or more
     * starts one play of the wave. For volumes 5, 30 and 40, the 5 is below the threshold, the 30
     * starts the wave, and the 40 is skipped if the play has already set isAnimating.
     */
    fun onAudioVolume(infos: Array<out io.agora.rtc2.IRtcEngineEventHandler.AudioVolumeInfo>?) {
        post {
            val view = findCachedView(R.id.svgaMic) as SVGAImageView?
            if (view != null && view.isAnimating) {
                return@post
            }
            infos?.forEach {
                Logger.log(roomTag, "${it.uid}    ${it.volume}")
                val voiceView = findCachedView(R.id.svgaMic) as SVGAImageView?
                if (voiceView != null && voiceView.isAnimating) {
                    return@forEach
                }
                if (it.volume >= 10) {
                    (findCachedView(R.id.svgaMic) as SVGAImageView?)?.visibility = View.VISIBLE
                    (findCachedView(R.id.svgaMic) as SVGAImageView?)?.let {
                        SvgaManager.play(
                            it,
                            "svga/star_audio_wave.svga",
                            1,
                            svgaCallback
                        )
                    }
                }
            }
        }
    }

    /**
     * The StreamInfo here is built without setting local, unlike the screen-share path in
     * onChanged.
     */
    fun joinRtcWithSurface() {
        val streamInfo =
            StreamInfo(
                AccountManager.getRoomInfo().userId.toString(),
                surface
            )
        VideoRtcManager.obtain().startStream(streamInfo)
    }

    /**
     * Four actions are handled here. Unknown actions fall through, and super.onEvent always
     * decides the return value.
     */
    override fun onEvent(action: String, msgObject: JSONObject): Boolean {
        val msg = msgObject.toString()
        when (action) {
            "live.room_on" -> if (AccountManager.isLogin()) {
                joinRtcWithSurface()
            }
            "live.room_off" -> {
                post {
                    if (AccountManager.isLogin()) {
                        // Tells logged-in viewers that the host has ended the broadcast.
                        ToastUtil.show("主播已关播")
                    }
                }
            }
            "live.set_background_pic" -> {
                // The data payload is parsed as a second JSON object. getString throws
                // JSONException if backgroundUrl is absent, which skips the post below.
                val channelBgPic = JSONObject(JSONObject(msg).getData()).getString("backgroundUrl")
                post {
                    AccountManager.saveBackground(channelBgPic)
                    // The URL is saved for every room, but the audio background is only reloaded
                    // when liveType is 1.
                    if (AccountManager.getRoomInfo().liveRoomData?.liveType == 1) {
                        ImageLoader.loadUrl(findCachedView(R.id.ivAudioBg) as ImageView, channelBgPic)
                        (findCachedView(R.id.ivDefaultCup) as ImageView).visibility = View.GONE
                    }
                }
            }
            "funny.share_screen_status_change" -> if (AccountManager.isLogin()) {
                // optInt gives 0 when pause is missing. A value equal to streamRole shows the
                // screen-share group with the host-away hint; any other value hides it.
                val obj = msgObject.getJSONObject("data").optInt("pause")
                post {
                    if (obj == RoomLiveManager.streamRole) {
                        (findCachedView(R.id.screenShareGroup) as ResGroup).visible()
                        (findCachedView(R.id.tvCloseHintNext) as TextView).gone()
                        (findCachedView(R.id.tvCloseHint) as TextView).text = "主播暂时离开请稍等~"
                    } else {
                        (findCachedView(R.id.screenShareGroup) as ResGroup).gone()
                    }
                }
            }
        }
        return super.onEvent(action, msgObject)
    }

    override fun onRoomStart(bundle: Bundle?) {
        super.onRoomStart(bundle)
        // The room-info reply is handled as a LIVE_ROOM_INFO event in onChanged.
        sendEvent("LIVE_ROOM_INFO")
        addSocketListener()
    }

    override fun onChanged(event: MultipleEvent) {
        super.onChanged(event)
        when (event.eventName) {
            "LIVE_ROOM_INFO" -> {
                (event.data as DataResult<LiveRoomDataResult?>?)?.data?.let {
                    // A null liveType becomes 0, which takes the audio branch of
                    // updateLiveRoomInfo.
                    updateLiveRoomInfo(it.liveType ?: 0, it)
                }
                // The hint is skipped until a screen direction has been set away from unsetValue.
                if (RoomLiveManager.screenShared
                    && RoomLiveManager.screenDirection != RoomLiveManager.unsetValue
                ) {
                    updateScreenHint()
                }
                var screenShare = false
                if (AccountManager.isLogin()){
                    // When logged in, liveRoomData must be non-null; the !! throws otherwise.
                    if (AccountManager.getRoomInfo().liveRoomData!!.status == RoomActiveStatus.SCREEN_SHARE.code) {
                        screenShare = true
                    }
                }

                if (screenShare){
                    VideoRtcManager.obtain().setConfig(Config.VOLUME,MuteRemoteUserData(AccountManager.getRoomInfo().userId.toInt(),300))

                    (findCachedView(R.id.videoLayout) as LinearLayout).setBackgroundResource(R.drawable.bg_screen_share_game)
                }else{

                    (findCachedView(R.id.videoLayout) as LinearLayout).setBackgroundResource(0)

                }
                (findCachedView(R.id.surface) as TextureView).run {
                    // In screen share with the room's direction equal to liveMode, the surface
                    // sits 75dp plus the status bar from the top and is 220dp tall. At density 2
                    // with a 24px status bar, that is a 174px margin and a 440px height, and the
                    // stream restarts as local. In every other case, height -1 is MATCH_PARENT.
                    layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                        if (screenShare &&
                            AccountManager.getRoomInfo().liveRoomData!!.direction == RoomLiveManager.liveMode
                        ) {
                            this.topMargin = dpToPxInt(75) + ImmersionBar.getStatusBarHeight(this@RoomSurfaceView.context)
                            this.height = dpToPxInt(220)
                            val obj = StreamInfo(
                                AccountManager.getRoomInfo().userId.toString(),
                                surface
                            )
                            obj.local = true
                            VideoRtcManager.obtain().startStream(obj)
                        } else {
                            this.topMargin = 0
                            this.height = -1
                        }
                    }


                }

            }
        }
    }

    override fun onRoomSwitch(bundle: Bundle?) {
        super.onRoomSwitch(bundle)
        (findCachedView(R.id.layoutAudio) as ConstraintLayout).visibility = View.GONE
        // On a room switch, the RTC session is logged out unless live is still active.
        if (!RoomLiveManager.isLiveActive()) {
            VideoRtcManager.obtain().logout()
        }
    }

    override fun onRoomStop(bundle: Bundle?) {
        super.onRoomStop(bundle)
    }

    override fun onRoomDataLoad(bundle: Bundle?) {
        super.onRoomDataLoad(bundle)
        // The block runs only once the join request returns data.
        userJoinChannel {
            VideoRtcManager.obtain().joinRoom(
                it.channelName,
                it.roomToken,
                false
            )
            val obj = StreamInfo(
                AccountManager.getRoomInfo().userId.toString(),
                surface
            )
            // A surface already shrunk to the screen-share height plays as the local stream
            (findCachedView(R.id.surface) as TextureView).run {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    val marginLayoutParams = this
                    // The 220dp height set in onChanged marks screen-share mode. Comparing it with
                    // a freshly computed dpToPxInt(220) decides whether the stream is played as
                    // local.
                    if (marginLayoutParams.height == dpToPxInt(220)) {
                        obj.local = true
                    }
                }
            }

            VideoRtcManager.obtain().startStream(obj)
        }
    }

    /**
     * The request retries up to three times; the callback only runs when data is returned, and the
     * returned channel name is saved after the callback when the user's own channel was requested.
     */
    fun userJoinChannel(channelName: String = AccountManager.getChannelName(), call: (RoomChannelData) -> Unit) {
        // When logged out, no request is made and call never runs.
        if (AccountManager.isLogin()) {
            // This is computed before the request, so the save below depends on the name passed
            // in, not on a later saved value.
            val ownChannel = channelName == AccountManager.getChannelName()
            liveRoomApi(RetrofitManager)
                .joinChannel(
                    JsonBody().put("channelName", channelName).toRequestBody()
                )
                .setRetry(3)
                .bindTag(roomTag)
                .enqueueWithCallbacks({ result ->
                    result?.data?.let {
                        call(it)

                        if (ownChannel) {
                            AccountManager.saveChannelName(it.channelName)
                        }
                    }
                })
        }
    }

    /**
     * The user-join handler is registered before the other room is added. On a join it either
     * starts the other user's stream on otherSurface or, when call is given, runs call instead.
     * The cId and other arguments are ignored.
     */
    private fun loginOtherChannel(pkData: PKStatusData, call: (() -> Unit)?) {
        val data = ChannelData(pkData.channel, pkData.token)
        VideoRtcManager.obtain().setConfig(Config.ADD_USER_JOIN) { cId: Int, other: Int ->
            if (call == null) {
                VideoRtcManager.obtain().startStream(
                    StreamInfo(
                        pkData.otherId.toString(),
                        pkData.channel,
                        findCachedView(R.id.otherSurface) as TextureView?
                    )
                )
            } else {
                call()
            }
        }
        // Joins the second channel using the PK channel name and token.
        VideoRtcManager.obtain().setConfig(Config.ADD_OTHER_ROOM, data)
    }

    /**
     * Opening a PK makes the video area 330dp tall below the status bar and plays the other
     * stream. Closing restores full height, hides otherSurface and removes the other room.
     */
    fun updatePkLayout(pkData: PKStatusData) {
        (findCachedView(R.id.videoLayout) as LinearLayout).apply {
            val marginLayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            // The margin is set before the branch; the close branch resets it to 0.
            marginLayoutParams.topMargin = dpToPxInt(75) + ImmersionBar.getStatusBarHeight(this@RoomSurfaceView.context)
            if (pkData.open) {
                marginLayoutParams.height = dpToPxInt(330)
                (findCachedView(R.id.otherSurface) as TextureView).visible()
                val play = {
                    VideoRtcManager.obtain().startStream(
                        StreamInfo(
                            pkData.otherId.toString(),
                            pkData.channel,
                            findCachedView(R.id.otherSurface) as TextureView?
                        )
                    )
                }
                // A logged-in user with no PK token first fetches one by joining the PK channel
                // and stores it in pkData. A user with a token joins that channel directly. A
                // logged-out user only starts the stream, without joining the other channel.
                if (AccountManager.isLogin()) {
                    if (pkData.token.isNullOrEmpty()) {
                        userJoinChannel(pkData.channel) {
                            pkData.token = it.roomToken
                            loginOtherChannel(pkData, play)
                        }
                    } else {
                        loginOtherChannel(pkData, play)
                    }
                } else {
                    play()
                }
            } else {
                // -1 is MATCH_PARENT.
                marginLayoutParams.height = -1
                marginLayoutParams.topMargin = 0
                (findCachedView(R.id.otherSurface) as TextureView).gone()
                VideoRtcManager.obtain().setConfig(Config.REMOVE_OTHER_ROOM, null)
            }
            // Assigning the layout params back applies the changed margin and height.
            this.layoutParams = marginLayoutParams
        }
    }

    /**
     * The screen-share group is always hidden first. liveType 2 shows the video surface; any other
     * value shows the audio layout with the avatar and background.
     */
    fun updateLiveRoomInfo(
        liveType: Int,
        liveRoomDataResult: LiveRoomDataResult?
    ) {
        (findCachedView(R.id.screenShareGroup) as ResGroup).gone()
        if (liveType == 2) {
            (findCachedView(R.id.layoutAudio) as ConstraintLayout).visibility = View.GONE
            (findCachedView(R.id.surface) as TextureView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.layoutAudio) as ConstraintLayout).visibility = View.VISIBLE
            (findCachedView(R.id.surface) as TextureView).visibility = View.GONE

            ImageLoader.loadUrl(
                findCachedView(R.id.rivHead) as RoundImageView,
                liveRoomDataResult?.avatar
            )
            // The title is used as the background image URL. An empty or null title loads the
            // default background and shows the default cup image.
            if (liveRoomDataResult?.title.isNullOrEmpty()) {
                ImageLoader.loadRes(
                    findCachedView(R.id.ivAudioBg) as ImageView,
                    R.drawable.room_singlelive_default_bg
                )
                (findCachedView(R.id.ivDefaultCup) as ImageView).visibility = View.VISIBLE
            } else {
                ImageLoader.loadUrl(
                    findCachedView(R.id.ivAudioBg) as ImageView,
                    liveRoomDataResult?.title
                )
                (findCachedView(R.id.ivDefaultCup) as ImageView).visibility = View.GONE

            }
        }

    }

    /**
     * Prepares the audio layout as a screen-share backdrop: it is shown, with the head frame and
     * cup hidden and the screen-share background set.
     */
    fun resetAudioLayout() {
        (findCachedView(R.id.layoutAudio) as ConstraintLayout).visible()
        (findCachedView(R.id.frameHead) as FrameLayout).gone()
        (findCachedView(R.id.ivDefaultCup) as ImageView).gone()
        (findCachedView(R.id.ivAudioBg) as ImageView)
            .setImageResource(R.drawable.bg_screen_share_game)
    }

    /**
     * Always resets the audio layout first, then shows the hint and switches it to the landscape
     * icon and wording when the direction equals liveMode.
     */
    fun updateScreenHint() {
        resetAudioLayout()
        (findCachedView(R.id.imgScreenHint) as ImageView).visible()
        (findCachedView(R.id.tvScreenHint) as TextView).visible()
        if (RoomLiveManager.screenDirection == RoomLiveManager.liveMode) {
            (findCachedView(R.id.imgScreenHint) as ImageView).setImageResource(R.drawable.icon_screen_room_h)
            (findCachedView(R.id.tvScreenHint) as TextView).apply {
                // Replaces the portrait word with the landscape word in the current text, so
                // repeated calls keep the landscape wording.
                text = (this.text.toString()).replace("竖屏", "横屏")
            }
        }
        (findCachedView(R.id.imgScreenHint) as ImageView).apply {
            val marginLayoutParams =
                this.layoutParams as ConstraintLayout.LayoutParams
            // Places the hint 63dp plus the status-bar height from the top.
            marginLayoutParams.topMargin =
                dpToPxInt(63) + ImmersionBar.getStatusBarHeight(this@RoomSurfaceView.context)
            this.layoutParams = marginLayoutParams
        }


    }
}
