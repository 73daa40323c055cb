/*
 * Builds the room's overlay controls and keeps the message input, chat feed and bottom bar placed
 * around the soft keyboard and the bottom display inset. The constructor inflates the layout,
 * sizes the status-bar spacer, routes sent text to the socket, and registers a keyboard-height
 * observer that repositions views on each change. Socket events reach onEvent, which parses the
 * JSON for each event name and hands the result to the top view, the runway adapter or
 * RoomLiveManager. Every branch ends by returning the base class result, and the socket listener
 * is only added in onRoomStart.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.AccountManager
import app.analytics.SensorsHelper
import app.ext.orZeroLong
import app.ext.postSafely
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.socket.SocketManager
import com.raltelio.framework.utils.socket.data.BoardCastMessageModel
import com.raltelio.framework.utils.socket.data.From
import com.raltelio.framework.utils.socket.data.SendGiftModel
import com.raltelio.live.base.BaseRoomView
import com.raltelio.room.R
import com.raltelio.room.liveroom.adapter.RunwayAdapter
import com.raltelio.room.liveroom.data.LiveRoomAudienceParseModel
import com.raltelio.room.liveroom.data.LiveRoomParseModel
import com.raltelio.room.liveroom.data.LiveRoomWatchNumParseModel
import com.raltelio.room.utils.RoomLiveManager
import com.raltelio.room.widget.feed.RoomFeedView
import com.gyf.immersionbar.ImmersionBar
import app.display.DisplayUtils
import org.json.JSONObject
import app.json.JsonParser
import app.util.KeyboardHeightObserver as KeyboardHeightHelper
import app.log.Logger

/**
 * 房间的ui控制器
 */
class RoomControllerUi @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseRoomView(context, attrs) {

    /**
     * Stays null until initRunway runs. onEvent enqueues through safe calls, so while it is null
     * nothing is queued and the event goes straight to the base handler.
     */
    private var runwayAdapter: RunwayAdapter? = null

    init {
        // Lets child views draw past this layout's bounds instead of being clipped.
        clipChildren = false
        LayoutInflater.from(context).inflate(R.layout.view_room_controller, this)
        // The spacer takes the status-bar height so the controls below start under the bar. The
        // params are assigned back so the new height is applied.
        findViewById<View>(R.id.statusBar).layoutParams.apply {
            height = ImmersionBar.getStatusBarHeight(context)
        }.let {
            findViewById<View>(R.id.statusBar).layoutParams = it
        }
        // The input panel starts hidden. The keyboard observer below shows it once a keyboard
        // height over 200 is reported.
        findViewById<RoomSendMessageView>(R.id.sendMessageView)
            .setVisibleOrGone(false)
        findViewById<RoomSendMessageView>(R.id.sendMessageView)
            .messageCallback = object : RoomSendMessageView.MessageCallback {
                override fun onSend(message: String, mAitUser: From?) {
                    SocketManager.sendMessage(message, mAitUser)
                    findViewById<RoomSendMessageView>(R.id.sendMessageView).dismissAit()
                }
            }
        findViewById<RoomBottomView>(R.id.roomBottomView)
            .layoutParams = (findViewById<RoomBottomView>(R.id.roomBottomView)
            .layoutParams as ConstraintLayout.LayoutParams).apply {
            // In the virtual-key state the margin is 0; otherwise it is DisplayUtils.lastBottom.
            // The same rule is applied again when the keyboard closes.
            bottomMargin = if (DisplayUtils.state != DisplayUtils.STATE_VIRTUAL_KEY) {
                DisplayUtils.lastBottom
            } else {
                0
            }
        }
        findViewById<RoomBottomView>(R.id.roomBottomView)
            .findViewById<RelativeLayout>(R.id.layoutSendMessage)
            .setClickDelay {
                SensorsHelper.trackAppClick("")
                // Only showInput is called here. The panel's visibility and its margin are set
                // later by the keyboard observer.
                findViewById<RoomSendMessageView>(R.id.sendMessageView).showInput()
            }
        initRunway()
        //软键盘的监听
        KeyboardHeightHelper.observe(ActivityHolder.getActivity(context)!!) { keyboardHeight ->
            if (AccountManager.isInputDisabled()) {
                return@observe
            }
            // Heights above 200 count as keyboard open. Anything at or below, including 0 on
            // close, takes the reset branch.
            if (keyboardHeight > 200) {
                findViewById<RoomSendMessageView>(R.id.sendMessageView)
                    .layoutParams = (findViewById<RoomSendMessageView>(R.id.sendMessageView)
                    .layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Example: a keyboard of 800 with lastBottom 48 outside the virtual-key state
                    // gives 848. In the virtual-key state it gives 800.
                    bottomMargin =
                        keyboardHeight + if (DisplayUtils.state != DisplayUtils.STATE_VIRTUAL_KEY) {
                            DisplayUtils.lastBottom
                        } else {
                            0
                        }
                }.apply {
                    findViewById<RoomSendMessageView>(R.id.sendMessageView)
                        .setVisibleOrInvisible(true)
                    findViewById<RoomSendMessageView>(R.id.sendMessageView)
                        .findViewById<EditText>(R.id.edittext).apply {
                            // Focus is enabled and then requested so that typed text goes into the
                            // panel's edit text.
                            isFocusableInTouchMode = true
                            isFocusable = true
                            requestFocus()
                        }
                }
                findViewById<RoomFeedView>(R.id.roomFeedView).layoutParams =
                    (findViewById<RoomFeedView>(R.id.roomFeedView)
                        .layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The feed is lifted by the keyboard height alone, without the lastBottom
                        // term that the panel adds.
                        bottomMargin = keyboardHeight
                    }
            } else {
                // Closing path: hide the panel, drop the feed back to 0, and restore the bottom
                // bar's margin with the constructor's rule.
                findViewById<RoomSendMessageView>(R.id.sendMessageView)
                    .setVisibleOrGone(false)
                findViewById<RoomFeedView>(R.id.roomFeedView)
                    .layoutParams = (findViewById<RoomFeedView>(R.id.roomFeedView)
                    .layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = 0
                }
                findViewById<RoomBottomView>(R.id.roomBottomView)
                    .layoutParams = (findViewById<RoomBottomView>(R.id.roomBottomView)
                    .layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = if (DisplayUtils.state != DisplayUtils.STATE_VIRTUAL_KEY) {
                        DisplayUtils.lastBottom
                    } else {
                        0
                    }
                }
            }
        }
    }

    /**
     * Each call creates a new adapter bound to the runWay view and replaces the previous
     * reference.
     */
    fun initRunway() {
        runwayAdapter = RunwayAdapter().apply {
            bindRunwayView(findViewById(R.id.runWay))
        }
    }

    override val roomTag: String get() = "RoomControllerUi"

    override fun onRoomSwitch(bundle: Bundle?) {
        super.onRoomSwitch(bundle)
    }

    override fun onEvent(eventName: String, msgObject: JSONObject): Boolean {
        val msg = msgObject.toString()
        Logger.debug("RoomControllerUi", "eventParser: $msg")
        // Each parsed payload is used only inside its own branch. The final return applies to
        // events that match no branch as well.
        when (eventName) {
            "live.room_on" -> {
                val data = JsonParser.fromJson(msg, LiveRoomParseModel::class.java)
            }
            "live.room_off" -> {
                val data = JsonParser.fromJson(msg, LiveRoomParseModel::class.java)
            }
            "live.room_top_audience" -> {
                val data = JsonParser.fromJson(msg, LiveRoomAudienceParseModel::class.java)
                // The update is posted through postSafely rather than applied inline. The nested
                // data, which may be null, is passed to RoomTopView as is.
                postSafely {
                    findViewById<RoomTopView>(R.id.roomTopView)
                        .setAudienceData(data?.data)
                }
            }
            "live.room_top_watch_num" -> {
                val data = JsonParser.fromJson(msg, LiveRoomWatchNumParseModel::class.java)
                postSafely {
                    findViewById<RoomTopView>(R.id.roomTopView)
                        .setWatchNum(data?.data)
                }
            }
            "gift.notify" -> {
                val model = JsonParser.fromJson(msg, SendGiftModel::class.java)
                // If the model, its data or the gift is missing, the event goes to the base
                // handler with nothing queued.
                val gift = model?.data?.gift ?: return super.onEvent(eventName, msgObject)
                // Only gifts with pdFlag set and a total of at least 5000 reach the runway. For
                // example, 10 × 500 = 5000 qualifies, while 9 × 500 = 4500 does not.
                if (model.pdFlag && gift.count * gift.coinPrice >= 5000) {
                    runwayAdapter?.enqueueMessage(model) ?: return super.onEvent(
                        eventName,
                        msgObject
                    )
                }
            }
            "live.room_heart_confirm" -> {
                val data = JsonParser.fromJson(msg, LiveRoomParseModel::class.java)
                // The room id is read through nullable accesses and passed through orZeroLong
                // before heartbeatConfirm.
                RoomLiveManager.heartbeatConfirm(data?.data?.roomId.orZeroLong())
            }
            //广播消息
            "template.message" -> {
                val data = JsonParser.fromJson(msg, BoardCastMessageModel::class.java)
                // Only broadcast type 1 is queued on the runway. Other types, and a failed parse,
                // fall through to the base handler.
                when (data?.type) {
                    1 -> {
                        runwayAdapter?.enqueueMessage(data) ?: return super.onEvent(
                            eventName,
                            msgObject
                        )
                    }
                }
            }
        }
        return super.onEvent(eventName, msgObject)
    }

    override fun onRoomStart(bundle: Bundle?) {
        super.onRoomStart(bundle)
        // This is the only place that calls addSocketListener, so registration waits until
        // onRoomStart and runs after the base start logic.
        addSocketListener()
    }

    override fun onRoomDestroy(bundle: Bundle?) {
        super.onRoomDestroy(bundle)
    }
}
