/*
 * Builds the top bar of a live room: the anchor's avatar, a shortened nickname, a hot count, a
 * follow button, a horizontal strip of audience avatars, an online count and a close button.
 * Construction inflates the layout, creates the adapter and wires the click listeners. onRoomStart
 * sends the FOCUS_USER and LIVE_ROOM_INFO events, and onChanged handles events under those same
 * names: room info fills the header, and follow events restyle the button. onRoomDataLoad fetches
 * one page of audience, and that request is cleared on detach. roomData is shared by the event
 * handlers and the click handlers, and both change its followStatus in place.
 */
package com.raltelio.room.liveroom.view

import app.eventbus.MultipleEvent
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.dpToPxInt
import app.ext.loadUserAvatar
import app.ext.orEmpty
import app.ext.orFalse
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.im.club.data.FollowEvent
import com.raltelio.live.base.BaseRoomView
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.AudienceData
import com.raltelio.room.liveroom.data.AudienceRanks
import com.raltelio.room.liveroom.data.AudienceResult
import com.raltelio.room.liveroom.dialog.OnlineAudienceDialog
import app.log.LogTag
import app.net.RetrofitManager
import app.callback.ResultCallback
import app.account.AccountManager
import app.log.Logger
import app.format.NumberFormatter
import app.network.api3.liveRoomApi
import app.gift2.FollowManager
import kotlinx.android.synthetic.main.item_user_online.view.*
import kotlinx.android.synthetic.main.layout_room_top_view.view.*
import org.json.JSONObject
import app.analytics.SensorsHelper

class RoomTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseRoomView(context, attrs, defStyleAttr) {

    override val roomTag: String
        get() = "RoomTopView"
    /**
     * Assigned in onViewCreate before initListener registers its item click, so any use before
     * construction finishes would throw.
     */
    private lateinit var mAdapter: HeaderAdapter
    /**
     * Created lazily on the first click and reused, so the avatar strip and the online counter
     * open the same dialog instance.
     */
    private var audienceDialog: OnlineAudienceDialog? = null
    /**
     * Stays 0 until onRoomDataLoad copies the room owner id from AccountManager.
     */
    private var roomId: Long = 0
    private var page: Int = 0
    /**
     * Last room-info payload, null until LIVE_ROOM_INFO arrives; its followStatus is updated in
     * place by follow events and by both click callbacks.
     */
    private var roomData: LiveRoomDataResult? = null

    /** 是否展示关注按钮 */
    private val followEnabled: Boolean = AccountManager.isLogin()

    /**
     * Inflation must precede onViewCreate, because the synthetic view properties it uses only
     * resolve once the children exist.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_top_view, this, true)
        onViewCreate()
    }


    override fun onEvent(action: String, msgObject: JSONObject): Boolean {
        Logger.log(LogTag.get(), "top   action:${action}")
        return super.onEvent(action, msgObject)
    }

    override fun onRoomStart(savedState: Bundle?) {
        super.onRoomStart(savedState)
        sendEvent("FOCUS_USER")
        sendEvent("LIVE_ROOM_INFO")
        addSocketListener()


    }


    override fun onChanged(event: MultipleEvent) {
        super.onChanged(event)
        when(event.eventName){

            "FOCUS_USER" -> {
                // A payload that is not a FollowEvent yields 0. While roomData is null, anchorId
                // is null, so the comparison is true and the event is dropped.
                val targetId = (event.data as? FollowEvent)?.targetId.orZeroLong()
                if (targetId != roomData?.anchorId) {
                    return
                }

                // A missing status becomes 0 and is written into roomData, so the next click takes
                // the follow branch.
                val newStatus = (event.data as? FollowEvent)?.followStatus.orZeroInt()
                roomData?.followStatus = newStatus


                // Of the three callbacks, only the first keeps the button on screen; the other two
                // hide it with GONE.
                FollowManager.dispatchFollowState(
                    newStatus,
                    {
                        textViewFocus.text = ""
                        FollowManager.styleFollowedButton(context, textViewFocus)
                        textViewFocus.setVisibleOrInvisible(true)
                    },
                    {
                        textViewFocus.text = ""
                        FollowManager.styleFollowedButton(
                            context,
                            textViewFocus
                        )
                        textViewFocus.setVisibleOrGone(false)
                    },
                    {
                        textViewFocus.text = ""
                        FollowManager.styleFollowedButton(context, textViewFocus)
                        textViewFocus.setVisibleOrGone(false)
                    }
                )
            }

            "LIVE_ROOM_INFO" -> {
                // The safe cast checks only the DataResult type. Any other payload passes null,
                // which resets roomData and blanks the header fields.
                setRoomData(event.data as? DataResult<LiveRoomDataResult>)
            }
        }

    }

    override fun onRoomDataLoad(savedState: Bundle?) {
        super.onRoomDataLoad(savedState)

        // getAudience and the audience dialog both read roomId, so it must be set before the
        // request is sent.
        roomId = AccountManager.getRoomInfo().userId
        getAudience()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with bindTag(roomTag) in getAudience, tying the audience request to this view's
        // attachment.
        RetrofitManager.clearTag(roomTag)
    }

    /**
     * Fetches page `page` for roomId. A success replaces both the avatar strip and the counter; a
     * failure leaves what was shown before.
     */
    private fun getAudience() {
        liveRoomApi(RetrofitManager)
            .getOnlineAudience(roomId.orZeroLong(), page)
            .bindTag(roomTag)
            .enqueue(object : ResultCallback<AudienceResult> {
                override fun onSuccess(result: AudienceResult?) {
                    setAudienceData(result?.data)
                    setWatchNum(result?.data)
                }

                override fun onFailure(result: AudienceResult?) {

                }
            })
    }


    private fun setRoomData(result: DataResult<LiveRoomDataResult>?) {
        // Stored even when null, which makes later follow clicks match neither status branch and
        // do nothing.
        roomData = result?.data

        imageViewHead.loadUserAvatar(result?.data?.avatar)

        val userNickName = result?.data?.nickName.orEmpty()
        // Keeps the first four characters: "abcdefg" becomes "abcd...", while "abcd" stays as it
        // is.
        textViewUserNickName.text = if (userNickName.length > 4) {
            userNickName.subSequence(0, 4).toString() + "..."
        } else {
            userNickName
        }

        textViewHot.textSize = 10f
        // A missing hot count is formatted as 0.
        textViewHot.text = NumberFormatter.format(result?.data?.hotCount.orZeroInt())

        val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.icon_room_hot)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

        textViewHot.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        // 关注按钮：根据关注状态设置样式和可见性
        if (!followEnabled) {
            textViewFocus.setVisibleOrGone(false)
            return
        }
        // Statuses 0 and 3, and null or any unlisted value, show the follow-style button; 1 and 2
        // apply the unfollowed style and hide it.
        when(result?.data?.followStatus){
            0, 3->{
                textViewFocus.text = ""
                FollowManager.styleFollowedButton(context, textViewFocus)
                textViewFocus.setVisibleOrInvisible(true)
            }
            1->{
                textViewFocus.text = ""
                FollowManager.styleUnfollowedButton(context, textViewFocus)
                textViewFocus.setVisibleOrGone(false)
            }
            2->{
                textViewFocus.text = ""
                FollowManager.styleUnfollowedButton(context, textViewFocus)
                textViewFocus.setVisibleOrGone(false)
            }

            else -> {
                textViewFocus.text = ""
                FollowManager.styleFollowedButton(context, textViewFocus)
                textViewFocus.setVisibleOrInvisible(true)
            }
        }

    }

    fun setAudienceData(audienceData: AudienceData?) {

        // Replaces the whole list instead of appending, so each fetch shows only its own ranks.
        mAdapter.setNewInstance(audienceData?.ranks)

    }

    fun setWatchNum(audienceData: AudienceData?) {
        // The count is clamped for display: 150 becomes "99+", -3 becomes "0" and 42 stays "42".
        textViewOnline.text = if (audienceData?.audienceCount.orZeroInt() > 99) {
            "99+"
        } else if (audienceData?.audienceCount.orZeroInt() < 0) {
            "0"
        } else {
            "${audienceData?.audienceCount.orZeroInt()}"
        }
    }

    class HeaderAdapter : BaseQuickAdapter<AudienceRanks, BaseHolder>(R.layout.item_user_online) {
        override fun convert(holder: BaseHolder, item: AudienceRanks) {
            // Each row binds only the avatar picture; the rest of AudienceRanks goes unused here.
            holder.containerView.imageViewAvatar.loadUserAvatar(item.pic)
        }

    }

    /**
     * Order matters: the adapter must exist before the RecyclerView gets it and before
     * initListener attaches the item click.
     */
    fun onViewCreate() {

        mAdapter = HeaderAdapter()

        val recyclerView = this.recyclerView
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Puts 5dp after every item, including the last one.
                outRect.right = dpToPxInt(5)
            }
        })
        initListener()

    }

    fun initListener() {
        // 关注/取消关注按钮点击
        textViewFocus.setClickDelay({
            SensorsHelper.trackAppClick("")
            // Only 0/3 (follow) and 1/2 (unfollow) act; a null or other status makes the click a
            // no-op.
            val status = roomData?.followStatus
            if (status == 0 || status == 3) {
                // 点击执行关注
                FollowManager.followUser(roomData?.anchorId.orZeroLong()) { newStatus: Int? ->
                    roomData?.followStatus = newStatus
                    // Restyles from the status the server returns, so a follow that comes back
                    // with any value other than 1 or 2 leaves the button visible.
                    when (newStatus) {
                        1 -> {
                            textViewFocus.text = ""
                            FollowManager.styleUnfollowedButton(context, textViewFocus)
                            textViewFocus.setVisibleOrGone(false)
                            showToastOnMain("")
                        }
                        2 -> {
                            // 互关 → 隐藏按钮
                            textViewFocus.text = ""
                            FollowManager.styleUnfollowedButton(context, textViewFocus)
                            textViewFocus.setVisibleOrGone(false)
                            showToastOnMain("")
                        }
                        else -> {
                            textViewFocus.text = ""
                            FollowManager.styleFollowedButton(context, textViewFocus)
                            textViewFocus.setVisibleOrInvisible(true)
                        }
                    }
                }
            } else if (status == 1 || status == 2) {
                // 点击执行取消关注
                FollowManager.unfollowUser(roomData?.anchorId.orZeroLong()) { _: String? ->
                    roomData?.followStatus = 0
                    textViewFocus.text = ""
                    FollowManager.styleFollowedButton(context, textViewFocus)
                    textViewFocus.setVisibleOrInvisible(true)
                    showToastOnMain("\u53d6\u6d88\u5173\u6ce8\u6210\u529f")
                }
            }
        })

        // Every row opens the same room-wide dialog; the tapped item and its position are ignored.
        mAdapter.setOnItemClickListener { _, _, _ ->
            if (audienceDialog == null) {
                audienceDialog = OnlineAudienceDialog(context)
            }
            // The isShowing check stops a second tap from re-showing a dialog that is already
            // open.
            if (!audienceDialog?.isShowing.orFalse()) {
                audienceDialog?.showForRoom(roomId)
            }
        }
        imageViewHead.setClickDelay({
            SensorsHelper.trackAppClick("")
            // Opens the room owner's profile from AccountManager, not roomData.anchorId, so it
            // works before room info arrives.
            FollowManager.showAnchorInfo(
                context,
                AccountManager.getRoomInfo().userId
            )
        })
        textViewUserNickName.setClickDelay({
            FollowManager.showAnchorInfo(
                context,
                AccountManager.getRoomInfo().userId
            )
        })
        // Repeats the avatar-strip logic, so both entry points share one dialog.
        layoutOnline
            .setClickDelay({
                               SensorsHelper.trackAppClick("")
                               if (audienceDialog == null) {
                                   audienceDialog = OnlineAudienceDialog(context)
                               }
                               if (!audienceDialog?.isShowing.orFalse()) {
                                   audienceDialog?.showForRoom(roomId)
                               }
                           })
        imageViewClose
            .setClickDelay({
                SensorsHelper.trackAppClick("")
                // If the context does not resolve to an activity, the click does nothing.
                ActivityHolder.findActivity(context)?.finish()
            })

    }
}
