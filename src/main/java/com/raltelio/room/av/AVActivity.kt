/*
 * Runs the call of one order: it reads the order injected by ARouter, then either rings or joins
 * at once. Joining fetches both parties' info first, then enters the RTC channel and the room
 * socket and sets up the menu. The flags joined and socketJoined record what was entered, so
 * leaveRoom undoes only that, whether the end comes from the peer_order.end socket event, a
 * hang-up or onDestroy. While not yet joined, chat command messages about a cancelled or timed-out
 * order close the page.
 */
package com.raltelio.room.av

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.socket.SocketManager
import com.raltelio.room.R
import com.raltelio.room.av.data.OperateData
import com.raltelio.room.av.data.OrderEndData
import com.raltelio.room.av.data.WaiterRoomInfo
import com.raltelio.room.liveroom.data.MakeOrderResult
import com.raltelio.room.liveroom.view.PartyEndView
import com.raltelio.room.utils.StarCallingFloatManager
import com.raltelio.room.widget.feed.RoomFeedView
import com.gyf.immersionbar.ImmersionBar
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig
import app.ext.getAction
import app.ext.loadAvatar
import app.ext.showToastOnMain
import app.json.JsonParser
import app.log.Logger
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.liveRoomApi
import app.rtc.VideoRtcManager
import net.valroza.SocketJsonListener
import org.json.JSONObject
import room.isCurrentUserWaiter

/**
 * The 1v1 call of an order, opened with room_make_order_info. An order that has not been answered
 * yet (enterRoom false: the anchor is rung) shows the answer buttons; otherwise the call is joined
 * at once. The call ends when either side hangs up.
 */
@Route(path = "/room/AVActivity")
class AVActivity : BaseActivity(), SocketJsonListener, ChatKitEventConfig.CmdMessageListener {

    /**
     * Filled by ARouter.inject in onCreate; a null order makes the page finish at once.
     */
    @Autowired(name = "room_make_order_info")
    @JvmField
    var orderInfo: MakeOrderResult? = null

    /**
     * Kept from getOrderRoomInfo so that showEnd can tell whether this user is the waiter.
     */
    private var waiterRoomInfo: WaiterRoomInfo? = null

    /**
     * Holds the result VideoRtcManager returned for the channel join; while false, hangUp and
     * dealWithCmdMsg treat the call as still ringing.
     */
    private var joined = false

    /** Whether this call's chat room is still joined on the room socket. */
    private var socketJoined = false

    /**
     * showType 2 is a video call; any other value, or no order at all, counts as audio.
     */
    private val videoCall: Boolean
        get() = orderInfo?.showType == 2

    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        immersionBar?.autoDarkModeEnable(true)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before orderInfo is read.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_av)
        val info = orderInfo
        if (info == null) {
            finish()
            return
        }
        // The menu is given the video layout so its full preview can draw into it.
        val menuView = findViewById<View>(R.id.menuView) as AvMenuView
        menuView.fullTextureLayout = findViewById<View>(R.id.videoLayout) as FrameLayout
        findViewById<View>(R.id.imgClose)?.setClickDelay {
            hangUp()
        }
        // Registered before either branch so that a cancel or timeout arriving while ringing is
        // heard; onDestroy removes it.
        ChatKitEventConfig.addCmdMessageListener(this)
        if (info.enterRoom) {
            enterRoom()
        } else {
            // The anchor is rung: the call is joined only once it is answered.
            (findViewById<View>(R.id.tvStatus) as TextView).text = "邀请你进行通话"
            // The answer callback stops the ringtone before joining so the ring does not carry on
            // under the call.
            menuView.showCallButtons(videoCall) {
                StarCallingFloatManager.stopRingtone()
                enterRoom()
            }
        }
    }

    /**
     * Reads both sides of the call, then joins its channel and its chat room.
     */
    private fun enterRoom() {
        val info = orderInfo ?: return
        // A null roomId is sent as an empty string.
        RetrofitManager.liveRoomApi.getOrderRoomInfo(info.roomId.orEmpty()).subscribe({ result ->
            val roomInfo = result.data ?: return@subscribe
            waiterRoomInfo = roomInfo
            // The peer is the other party: the boss for a waiter, the waiter for a boss.
            val peer = if (roomInfo.isCurrentUserWaiter()) roomInfo.boss else roomInfo.waiter
            (findViewById<View>(R.id.tvName) as TextView).text = peer?.nickname
            (findViewById<View>(R.id.imgHead) as ImageView).loadAvatar(peer?.avatar, 0)
            // The channel is joined only after the room info arrives; a success without data goes
            // no further.
            joinRoom(roomInfo)
        }, { result ->
            result?.errorMsg?.showToastOnMain()
            finish()
        })
    }

    private fun joinRoom(roomInfo: WaiterRoomInfo) {
        val info = orderInfo ?: return
        RetrofitManager.liveRoomApi.joinOrderRoom(
            JsonBody().putAndGetRequestBody("code", info.joinCode.orEmpty())
        ).subscribe({ result ->
            val joinData = result.data ?: return@subscribe
            // A page that is already finishing skips the join, so no channel or socket room is
            // entered for it.
            if (isFinishing) return@subscribe
            // The third argument is true for an audio call; joined keeps whatever the join
            // returned.
            joined = VideoRtcManager.obtain().joinRoom(joinData.agoraChannel, joinData.token, !videoCall)
            Logger.log("AVActivity", "joinRoom ${joinData.agoraChannel} $joined")
            // The retry count is reset before the socket room is joined, and socketJoined is set
            // right after so that leaveRoom disconnects later.
            SocketManager.resetRetryCount()
            SocketManager.joinRoomById(joinData.roomId)
            socketJoined = true
            // Connecting again clears the parsers, so the feed and this page listen again.
            SocketManager.addParser(findViewById<View>(R.id.feedView) as RoomFeedView)
            SocketManager.addParser(this)
            (findViewById<View>(R.id.tvStatus) as TextView).text = "通话中"
            val menuView = findViewById<View>(R.id.menuView) as AvMenuView
            // The first argument is true when this user is the boss; the menu's callback shows or
            // hides the peer's video.
            menuView.showCallMenu(!roomInfo.isCurrentUserWaiter(), videoCall) { show ->
                showPeerVideo(show)
            }
            // A video call opens with the full preview and the peer's video already showing.
            if (videoCall) {
                menuView.showFullPreview()
                showPeerVideo(true)
            }
            menuView.bindRoomInfo(roomInfo)
        }, { result ->
            result?.errorMsg?.showToastOnMain()
            finish()
        })
    }

    /**
     * The peer's video fills the page under its name and status when shown.
     */
    private fun showPeerVideo(show: Boolean) {
        findViewById<View>(R.id.videoLayout)?.setVisibleOrGone(show)
    }

    /**
     * Tells the server the call is hung up, then leaves the page either way.
     */
    private fun hangUp() {
        val info = orderInfo ?: return
        // Not joined means the call was still ringing, so the ringtone is stopped here.
        if (!joined) {
            StarCallingFloatManager.stopRingtone()
        }
        // Type HANG_UP with operate 1 tells the server that this side ended the call.
        RetrofitManager.liveRoomApi.roomOperate(
            JsonBody().put("roomId", info.roomId.orEmpty()).put("type", "HANG_UP")
                .putAndGetRequestBody("operate", 1)
        ).subscribe({
            finish()
        }, { result ->
            result?.errorMsg?.showToastOnMain()
            finish()
        })
    }

    /**
     * The call is over: the channel is left and the summary shows; the anchor also sees the
     * earnings.
     */
    private fun showEnd(endData: OrderEndData) {
        // The channel and the socket room are left before the summary appears.
        leaveRoom()
        (findViewById<View>(R.id.menuView) as AvMenuView).hideFloatView()
        val endView = findViewById<View>(R.id.endView) as PartyEndView
        endView.showEndInfo(waiterRoomInfo.isCurrentUserWaiter(), endData)
        endView.setVisibleOrGone(true)
    }

    private fun leaveRoom() {
        // Each flag is cleared after its teardown, so a second call, such as showEnd followed by
        // onDestroy, only removes the parser again.
        if (joined) {
            VideoRtcManager.obtain().logout()
            joined = false
        }
        SocketManager.removeParser(this)
        if (socketJoined) {
            socketJoined = false
            SocketManager.disconnect()
        }
    }

    override fun onEvent(eventKey: String, data: JSONObject): Boolean {
        // Both order events return true even when their data fails to parse; any other key returns
        // false.
        when (eventKey) {
            "peer_order.operate" -> {
                val operate = JsonParser.fromJson(data.optString("data"), OperateData::class.java)
                    ?: return true
                // The peer turned its camera on or off.
                if (operate.type == "CAMERA" && operate.userId != UserCache.userId) {
                    // Events carrying this user's own userId are ignored. For example, operate 1
                    // sets userVideoOpen and shows the peer's video; in small preview only the
                    // flag changes.
                    runOnUiThread {
                        val menuView = findViewById<View>(R.id.menuView) as AvMenuView
                        menuView.userVideoOpen = operate.operate == 1
                        if (!menuView.isSmallPreview) {
                            showPeerVideo(operate.operate == 1)
                        }
                    }
                }
                return true
            }
            "peer_order.end" -> {
                val endData = JsonParser.fromJson(data.optString("data"), OrderEndData::class.java)
                    ?: return true
                runOnUiThread {
                    // An end event that reaches a finishing page is dropped, so the summary never
                    // shows on a page that is closing.
                    if (!isFinishing) {
                        showEnd(endData)
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * While ringing, the boss taking the order back or the order timing out closes the page.
     */
    override fun dealWithCmdMsg(cmdMsg: String) {
        // cmdMsg must be a JSON object; otherwise the JSONObject constructor throws a
        // JSONException.
        when (JSONObject(cmdMsg).getAction()) {
            "boss_cancel_order", "order_timeout" -> {
                // Once joined, these commands are ignored.
                if (!joined) {
                    StarCallingFloatManager.stopRingtone()
                    showToastOnMain("通话已取消")
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatKitEventConfig.removeCmdMessageListener(this)
        // The float view is hidden only when an order was set, the same case in which onCreate
        // went past its null check.
        if (orderInfo != null) {
            (findViewById<View>(R.id.menuView) as AvMenuView).hideFloatView()
        }
        // Runs on every destroy; without an order both flags are still false, so only the parser
        // is removed.
        leaveRoom()
    }
}
