/*
 * Switches the live room between a single-stream surface and a multi-seat layout, driven by socket
 * layout events and by room info fetched from the server. enterMultiMode saves the current
 * RoomSurfaceView, clears the surface slot, shows a MultiLiveView in layoutMulti and stops the
 * room's stream. exitMultiMode reverses this and, unless the page is being left, rejoins RTC on
 * the saved surface. multiViewAdded guards both directions against repeated switches.
 * requestLiveInfo stores the fetched data and posts LIVE_ROOM_INFO, and onChanged picks the mode
 * from activeStatus when it receives that event.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.account.AccountManager
import app.network.api3.roomApi
import app.ext.ignore
import app.ext.postSafely
import app.gift2.InviteJoiner
import com.raltelio.framework.utils.data.MultiInviteData
import com.raltelio.framework.utils.ext.detach
import com.raltelio.framework.utils.ext.setGone as gone
import com.raltelio.framework.utils.ext.setVisible as visible
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.live.R
import com.raltelio.live.base.BaseControllerView
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.room.multiroom.MultiPlayerSortHelper
import com.raltelio.room.multiroom.view.MultiLiveView
import com.raltelio.room.widget.feed.RoomFeedView
import com.jeremyliao.liveeventbus.LiveEventBus
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.net.RetrofitManager
import org.json.JSONObject
import app.rtc.VideoRtcManager
import support.LogTagProvider
import support.RoomStatusHelper
import app.log.Logger
import app.util.ToastUtils

/**
 * 房间ui控制器的顶层
 */
class RoomControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseControllerView(context, attrs, defStyleAttr) {

    /**
     * Set to true at the start of enterMultiMode and to false at the start of exitMultiMode,
     * before any views change.
     */
    var multiViewAdded = false
    /**
     * Created once and then reused. exitMultiMode detaches and resets it but keeps the instance
     * for the next switch.
     */
    var multiLiveView: MultiLiveView? = null
    /**
     * Holds the surface taken out in enterMultiMode so that exitMultiMode can put the same view
     * back.
     */
    var surfaceView: RoomSurfaceView? = null

    init {
        addSurfaceLayout(RoomSurfaceView(context))
    }

    override val roomTag: String
        get() = "RoomControllerView"

    fun exitMultiMode(isLeavePage: Boolean = false) {
        // Returns early outside multi mode, so onRoomSwitch can call this on every switch.
        if (!multiViewAdded) {
            return
        }
        multiViewAdded = false
        findViewById<ViewGroup>(R.id.layoutMulti).gone()
        multiLiveView?.detach()
        multiLiveView?.resetRoom()
        surfaceView?.let {
            addSurfaceLayout(it)
            if (!isLeavePage) {
                // The render view is set only when rendering locally, but joinRtcWithSurface runs
                // in both cases.
                if (AccountManager.isRenderingLocal()) {
                    VideoRtcManager.obtain().setRenderView(it.surface)
                }
                it.joinRtcWithSurface()
            }
        }
        // 更新高度
        LiveEventBus.get<Int>("UPADTE_FEED_HEIGHT")
            .post(RoomFeedView.MODE_NORMAL)
        Logger.info(LogTagProvider.getTag(), "")
        findViewById<View>(R.id.bgControlParent).gone()
    }

    fun requestLiveInfo() {
        RetrofitManager.roomApi()
            .getLiveRoomInfo(AccountManager.getRoomInfo().roomId)
            .setRetry(3, 1000L)
            .bindTag(roomTag)
            .request(
                { result: DataResult<LiveRoomDataResult>? ->
                    AccountManager.getRoomInfo().liveRoomData = result?.data
                    LiveEventBusHelper.postEvent(
                        MultipleEvent("LIVE_ROOM_INFO", result)
                    )
                },
                { result: DataResult<LiveRoomDataResult>? ->
                    val msg = if (null == result) "" else result.errorMsg ?: ""
                    // On failure, shows the server's errorMsg when one is present.
                    ToastUtils.show(msg)
                })
    }

    override fun onRoomSwitch(bundle: Bundle?) {
        super.onRoomSwitch(bundle)
        exitMultiMode()
    }

    override fun onEvent(eventName: String, msgObject: JSONObject): Boolean {
        when (eventName) {
            "live.room_layout_change" -> {
                val data = msgObject.optJSONObject("data")
                // If the data object is missing, the status defaults to 200. optInt returns 0 when
                // the key is absent.
                val activeStatus = data?.optInt("activeStatus") ?: 200
                val room = AccountManager.getRoomInfo().liveRoomData
                // The status is cached even when no branch handles it, so later LIVE_ROOM_INFO
                // handling sees it.
                room?.activeStatus = activeStatus
                if (activeStatus == RoomActiveStatus.MULTI_ROOM.code) {
                    //多人房
                    postSafely { enterMultiMode() }
                } else if (activeStatus == RoomActiveStatus.LIVING_SHOWING.code) {
                    postSafely { exitMultiMode() }
                } else {
                    ignore("room_layout_change 未处理")
                    Logger.error(LogTagProvider.getTag(), Exception("room_layout_change 未处理"))
                }
                // Returns true without calling the base handler for this event.
                return true
            }
            "live.room_off" -> {
                postSafely {
                    // In multi mode, exits with isLeavePage so RTC is not rejoined. Otherwise the
                    // stream is stopped only while pushing.
                    if (multiViewAdded) {
                        exitMultiMode(isLeavePage = true)
                    } else {
                        if (AccountManager.isPushingStream()) {
                            VideoRtcManager.obtain().stopStream(AccountManager.getRoomInfo().roomId.toString())
                        }
                    }
                }
            }

            "live.room_on" -> {
                requestLiveInfo()
            }
        }
        return super.onEvent(eventName, msgObject)
    }

    override fun onRoomStart(bundle: Bundle?) {
        super.onRoomStart(bundle)
        addSocketListener()
        sendEvent("LIVE_ROOM_INFO")
        sendEvent("MULTI_INVITE_USER")
    }

    override fun onChanged(event: MultipleEvent) {
        super.onChanged(event)
        if (event.eventName == "LIVE_ROOM_INFO") {
            // Requires liveRoomData to be set, since the !! throws otherwise. Statuses other than
            // these three leave the mode unchanged.
            if (AccountManager.getRoomInfo().liveRoomData!!.activeStatus == RoomActiveStatus.MULTI_ROOM.code) {
                //多人房
                enterMultiMode()
            } else if (AccountManager.getRoomInfo().liveRoomData!!.activeStatus == RoomActiveStatus.LIVING_SHOWING.code) {
                exitMultiMode()
            } else if (AccountManager.getRoomInfo().liveRoomData!!.activeStatus == RoomActiveStatus.PK_ING.code) {
                exitMultiMode()
            }
        }
        if (event.eventName == "MULTI_INVITE_USER") {
            // The event data must be a MultiInviteData, or the cast throws.
            InviteJoiner.joinRoom(event.data as MultiInviteData)
        }
    }

    override fun onRoomDataLoad(bundle: Bundle?) {
        super.onRoomDataLoad(bundle)
        // Loading room data triggers both the info fetch and the argument-free
        // InviteJoiner.joinRoom.
        requestLiveInfo()
        InviteJoiner.joinRoom()
    }

    /**
     * 切换到多人房
     */
    fun enterMultiMode() {
        // If multi mode is already active, seats are requested again instead of adding the view a
        // second time.
        if (multiViewAdded) {
            // 麦位变化(上麦、断开连线、关闭麦位)后重新拉取麦位
            MultiPlayerSortHelper.requestSeats()
            return
        }
        multiViewAdded = true
        // The surface is captured before clearSurface so that exitMultiMode can restore it.
        surfaceView = getSurfaceContentView<RoomSurfaceView>()
        clearSurface()
        if (multiLiveView == null) {
            multiLiveView = MultiLiveView(context)
        }
        findViewById<ViewGroup>(R.id.layoutMulti).let {
            it.visible()
            // addView throws if the child still has a parent, which is why exitMultiMode detaches
            // it before the next entry.
            it.addView(multiLiveView!!)
        }
        multiLiveView?.let {
            RoomStatusHelper.bind(it)
        }
        Logger.info(LogTagProvider.getTag(), "change2MultiMode 切换至多人房 ")
        // The single stream for this room id is stopped once the multi layout is shown.
        VideoRtcManager.obtain().stopStream(AccountManager.getRoomInfo().roomId.toString())
        LiveEventBus.get<Int>("UPADTE_FEED_HEIGHT")
            .post(RoomFeedView.MODE_MULTI)

        findViewById<View>(R.id.bgControlParent).visible()
    }
}
