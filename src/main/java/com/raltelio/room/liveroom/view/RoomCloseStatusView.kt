/*
 * Overlay shown over a room that has stopped broadcasting. Its open or closed state arrives by two
 * paths: the socket actions live.room_on and live.room_off through onEvent, and the LIVE_ROOM_INFO
 * event it sends itself in onRoomStart, which onChanged answers from the stored room data. Both
 * paths go through updateOpenStatus, which defers the visibility change with postAction.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import app.eventbus.MultipleEvent
import app.ext.postAction
import com.raltelio.framework.utils.ext.setGone as setHidden
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.live.base.BaseRoomView
import com.raltelio.room.R
import app.account.AccountManager
import org.json.JSONObject

/**
 * 房间已关闭
 */

class RoomCloseStatusView(context: Context, attrs: AttributeSet?, defStyle: Int) : BaseRoomView(context, attrs, defStyle) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    init {
        // Clickable, so touches on the overlay are consumed instead of reaching views beneath it.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.view_room_close_status, this)

        // Starts hidden until a status arrives.
        setHidden()
    }


    // 直播中隐藏；已关闭时仅登录用户可见
    private fun refreshVisibility(open: Boolean, view: RoomCloseStatusView) {
        if (open) {
            view.setHidden()
        } else if (AccountManager.isLogin()) {
            view.setVisible()
        } else {
            view.setHidden()
        }
    }

    override fun onRoomSwitch(bundle: Bundle?) {
        super.onRoomSwitch(bundle)
    }

    override fun onEvent(action: String, msgObject: JSONObject): Boolean {
        when (action) {
            "live.room_on" -> { updateOpenStatus(true)
            }
            "live.room_off" -> { updateOpenStatus(false)
            }
        }
        // The room actions are still passed on to the base class.
        return super.onEvent(action, msgObject)
    }
    override val roomTag: String
        get() = "RoomCloseStatusView"

    override fun onRoomStart(bundle: Bundle?) {
        super.onRoomStart(bundle)
        // Registers for socket actions, then asks for the current room info, which onChanged
        // answers.
        addSocketListener()
        sendEvent("LIVE_ROOM_INFO")
    }

    override fun onChanged(event: MultipleEvent) {
        super.onChanged(event)
        when (event.eventName) {
            "LIVE_ROOM_INFO" -> {
                // With no liveRoomData, the view keeps its current visibility.
                AccountManager.getRoomInfo().liveRoomData?.let {
                    updateOpenStatus(it.isLiving())
                }
            }
        }
    }

    override fun onRoomDataLoad(bundle: Bundle?) {
        super.onRoomDataLoad(bundle)
    }

    fun updateOpenStatus(open: Boolean) {
        postAction { refreshVisibility(open, this@RoomCloseStatusView) }
    }
}
