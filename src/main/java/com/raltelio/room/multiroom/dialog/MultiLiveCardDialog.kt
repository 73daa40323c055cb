/*
 * Bottom card dialog for one seat in a live room, with seat controls (mic, camera, master seat,
 * disconnect, beauty) in a top row and social actions (gift, follow, profile, chat) in a bottom
 * row. showForSeat stores the seat, empties both code lists and asks MultiRoomOperateManager for
 * the seat user's room info. From that callback, bindSeatCard picks ActionResult type codes from
 * the room mode, whether the seat is the current user's, the seat's voice, video and master flags,
 * and the follow status, then shows the dialog. Each adapter's convert turns a code into an icon
 * and a label. The click listeners in init dispatch on the same code to MultiRoomOperateManager,
 * FollowManager or other dialogs, and in the callback flip the item to its paired code and redraw
 * only that row.
 */
package com.raltelio.room.multiroom.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.account.AccountManager
import app.club.HomeClubMessageCache
import app.display.DisplayUtils
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.ext.dpToPxInt
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.gift2.FollowManager
import app.rtc.VideoRtcManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.room.R
import com.raltelio.room.liveroom.dialog.SendGiftDialog
import com.raltelio.room.multiroom.data.ActionResult
import com.raltelio.room.multiroom.data.SeatsResult
import com.raltelio.room.multiroom.data.*
import com.raltelio.room.utils.MultiRoomOperateManager
import com.raltelio.rtc.beauty.HalfScreenBeautyDialog
import com.raltelio.rtc.ui.PreVideoHelper
import ui.dialog.BaseDialog

class MultiLiveCardDialog(context: Context) : BaseDialog(context, R.layout.dialog_multi_live_card, true) {

    /**
     * Seat the card is showing, set by showForSeat before the room info load. Every click handler
     * reads it and falls back to uid 0, seat 0 or empty text through orZero/orEmpty when it is
     * null.
     */
    private var seatsResult: SeatsResult? = null
    /**
     * Created on the first tap of the seat-name entry and reused afterwards, so one card holds at
     * most one instance.
     */
    private var seatNameSetDialog: SeatNameSetDialog? = null

    /**
     * Created lazily on the first gift tap and reused for later seats.
     */
    private var sendGiftDialog: SendGiftDialog? = null

    /**
     * Top-row type codes built by bindSeatCard. It only appends, so showForSeat must clear this
     * list first or a second showing would list each action twice.
     */
    private var iconActions: ArrayList<ActionResult> = ArrayList()

    /**
     * Bottom-row type codes, built and cleared the same way as iconActions.
     */
    private var actionItems: ArrayList<ActionResult> = ArrayList()

    private val iconAdapter = IconAdapter()

    private val actionIconAdapter = ActionIconAdapter()

    init {
        // A dim amount of zero leaves the room behind the card undarkened.
        window?.setDimAmount(0f)

        findViewById<TextView>(R.id.textViewSeatNameSet).apply {
            text = "麦位名称设置"
            // Opens the seat-name dialog prefilled with this seat's number and name only when it
            // is not already showing, then closes this card.
            setClickDelay {
                if (seatNameSetDialog == null) {
                    seatNameSetDialog = SeatNameSetDialog(context)
                }
                seatNameSetDialog?.also { dialog ->
                    if (!dialog.isShowing) {
                        seatNameSetDialog?.showWithName(seatsResult?.seatNum.orZeroInt(), seatsResult?.seatName.orEmpty())
                    }
                }
                if (isShowing) {
                    dismiss()
                }
            }
        }

        // Horizontal top row of seat controls. With change animations off, notifyItemChanged after
        // a code flip rebinds the cell in place instead of cross-fading the old and new views.
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = iconAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // Horizontal bottom row of social actions, set up the same way as the top row.
        findViewById<RecyclerView>(R.id.otherRecyclerView).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = actionIconAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // Each branch sends its request or opens its dialog and then reaches the dismiss at the
        // end, so the card closes before any async callback runs. Those callbacks still change the
        // item's code and notify the adapter.
        iconAdapter.setOnItemClickListener { adapter, _, position ->
            val actionResult = adapter.getItem(position) as? ActionResult ?: return@setOnItemClickListener
            when (actionResult.type) {
                // 1001 means the mic is off and a tap sends operate 1 to turn it on. 1002 means it
                // is on and a tap sends operate 0.
                1001, 1002 -> { // 静音 && 取消静音
                    val operate = if (actionResult.type == 1001) 1 else 0
                    // Taken for someone else's seat and also when seatsResult is null. Only an
                    // exact uid match with the current user counts as the own seat.
                    if (seatsResult == null || seatsResult?.uid != UserUtils.userId) {
                        if (actionResult.type == 1001) { //调用管理端接口
                            // Turning another user's mic on is an invite through seatTurnOnInvite
                            // with 0 as its last argument, where the camera branch passes 1. The
                            // callback shows the row as on (1002) and posts no event.
                            MultiRoomOperateManager.seatTurnOnInvite(AccountManager.getRoomInfo().roomId,
                                                                     seatsResult?.uid.orZeroLong(),
                                                                     seatsResult?.seatNum.orZeroInt(),
                                                                     0
                            ) {
                                actionResult.type = 1002
                                iconAdapter.notifyItemChanged(position)
                            }
                        } else { //调用管理端接口
                            // Turning another user's mic off is a direct seatTurn with operate 0.
                            // Its callback resets the row to 1001 and posts VOICE_UPDATE_EVENT
                            // carrying 0.
                            MultiRoomOperateManager.seatTurn(AccountManager.getRoomInfo().roomId,
                                                             seatsResult?.uid.orZeroLong(),
                                                             seatsResult?.seatNum.orZeroInt(),
                                                             0,
                                                             operate) {
                                actionResult.type = 1001
                                iconAdapter.notifyItemChanged(position)
                                LiveEventBusHelper.postEvent(MultipleEvent("VOICE_UPDATE_EVENT",
                                                                           operate))
                            }
                        }
                    } else {
                        //调用服务端接口
                        MultiRoomOperateManager.seatTurn(AccountManager.getRoomInfo().roomId,
                                                         seatsResult?.uid.orZeroLong(),
                                                         seatsResult?.seatNum.orZeroInt(),
                                                         0,
                                                         operate) {
                            // Own seat: the code toggles between 1001 and 1002, the event carries
                            // operate (1 for on, 0 for off), and a toast confirms the new mic
                            // state.
                            actionResult.type = if (actionResult.type == 1001) 1002 else 1001
                            iconAdapter.notifyItemChanged(position)
                            LiveEventBusHelper.postEvent(MultipleEvent("VOICE_UPDATE_EVENT", operate))
                            (if (operate == 1) "麦克风已开启" else "麦克风已关闭").showToastOnMain()
                        }
                    }
                }
                1003, 1004 -> { // 开启视频 && 关闭视频
                    // Mirrors the mic branch, with 1003 for camera off (operate 1) and 1004 for
                    // camera on (operate 0). It passes 1 where the mic branch passes 0 and posts
                    // no VOICE_UPDATE_EVENT on any path.
                    val operate = if (actionResult.type == 1003) 1 else 0
                    if (seatsResult == null || seatsResult?.uid != UserUtils.userId) {
                        if (actionResult.type == 1003) {
                            // Turning another user's camera on is an invite, and the callback
                            // shows the row as 1004.
                            MultiRoomOperateManager.seatTurnOnInvite(AccountManager.getRoomInfo().roomId,
                                                                     seatsResult?.uid.orZeroLong(),
                                                                     seatsResult?.seatNum.orZeroInt(),
                                                                     1) {
                                actionResult.type = 1004
                                iconAdapter.notifyItemChanged(position)
                            }
                        } else {
                            // Turning off another user's camera sends the request immediately.
                            MultiRoomOperateManager.seatTurn(AccountManager.getRoomInfo().roomId,
                                                             seatsResult?.uid.orZeroLong(),
                                                             seatsResult?.seatNum.orZeroInt(),
                                                             1,
                                                             operate) {
                                actionResult.type = 1003
                                iconAdapter.notifyItemChanged(position)
                            }
                        }
                    } else {
                        // The own-camera request is wrapped in a lambda so it can run at once to
                        // turn the camera off, or be handed to PreVideoHelper to turn it on.
                        val selfOperate: () -> Unit = {
                            MultiRoomOperateManager.seatTurn(AccountManager.getRoomInfo().roomId,
                                                             seatsResult?.uid.orZeroLong(),
                                                             seatsResult?.seatNum.orZeroInt(),
                                                             1,
                                                             operate) {
                                actionResult.type = if (actionResult.type == 1003) 1004 else 1003
                                iconAdapter.notifyItemChanged(position)
                                (if (operate == 1) "摄像头已开启" else "摄像头已关闭").showToastOnMain()
                            }
                        }
                        if (operate == 1) {
                            // Turning the own camera on goes through PreVideoHelper's dialog. Its
                            // first callback is the seat request and its second is a local
                            // VideoRtcManager startVideo; PreVideoHelper decides when each one
                            // runs.
                            PreVideoHelper.instance.showDialog({ selfOperate.invoke() }, {
                                VideoRtcManager.obtain().startVideo()
                            })
                        } else {
                            //发起自己关闭摄像头的请求
                            selfOperate.invoke()
                        }

                    }
                }
                1005 -> { // 设为主咖
                    // Invites this seat's user to the master seat. The callback flips the row to
                    // 1006.
                    MultiRoomOperateManager.seatMasterInvite(seatsResult?.uid.orZeroLong(),
                                                             seatsResult?.seatNum.orZeroInt()
                    ) {
                        actionResult.type = 1006
                        iconAdapter.notifyItemChanged(position)
                    }
                }
                1006 -> { // 取消主咖
                    // Cancelling passes the current user's own id and seat -1, not the viewed
                    // seat's values, then flips the row back to 1005.
                    MultiRoomOperateManager.seatMasterInvite(UserUtils.userId, -1) {
                        actionResult.type = 1005
                        iconAdapter.notifyItemChanged(position)
                    }
                }
                1007 -> { // 断开连线
                    // The lambda parameter named userId is the whole SeatsResult, and its uid is
                    // what gets sent. Here the room id and the user id go as strings, unlike the
                    // Long ids in the other calls.
                    seatsResult?.also { userId ->
                        MultiRoomOperateManager.userLeaveSeat(AccountManager.getRoomInfo().roomId.toString(),
                                                          userId.uid.toString())
                    }
                }
                1008 -> { //美颜
                    val dialogFragment = HalfScreenBeautyDialog()
                    // The beauty panel is a fragment dialog, so it opens only when the current
                    // activity is a FragmentActivity. Otherwise nothing opens, but the card still
                    // closes.
                    ActivityHolder.currentActivity()?.also { activity ->
                        if (activity is FragmentActivity) {
                            dialogFragment.show(activity.supportFragmentManager, "HalfScreenBeautyDialog")
                        }
                    }
                }
            }
            dismiss()
        }
        // Unlike the top row, this listener does not dismiss after every item. Follow toggles keep
        // the card open so the relabelled cell stays visible, while gift, profile and chat close
        // it.
        actionIconAdapter.setOnItemClickListener { adapter, _, position ->
            val actionResult = adapter.getItem(position) as? ActionResult ?: return@setOnItemClickListener
            when (actionResult.type) {
                2001 -> { //打开礼品弹窗
                    if (sendGiftDialog == null) {
                        sendGiftDialog = SendGiftDialog(context)
                    }
                    // Builds the gift recipient from the seat, using id 0 and an empty name and
                    // avatar when no seat is set.
                    val userInfo = UserInfo().apply {
                        id = seatsResult?.uid.orZeroLong()
                        nickName = seatsResult?.nickname.orEmpty()
                        avatar = seatsResult?.avatar.orEmpty()
                    }
                    val roomModel = AccountManager.getRoomInfo().liveRoomData
                    // The scene tag passed to showForUser is MultiLivingRoom when activeStatus
                    // equals RoomActiveStatus.MULTI_ROOM's code, and LivingRoom otherwise,
                    // including when liveRoomData is null.
                    val isMultiRoom = roomModel?.activeStatus == RoomActiveStatus.MULTI_ROOM.code
                    if (isMultiRoom)
                        sendGiftDialog?.showForUser(AccountManager.getRoomInfo().roomId.toString(), "MultiLivingRoom", userInfo)
                    else
                        sendGiftDialog?.showForUser(AccountManager.getRoomInfo().roomId.toString(), "LivingRoom", userInfo)
                    dismiss()
                }
                2002, 2004 -> { //已关注 || 已互关 -> onClick 取消关注
                    // 2002 (following) and 2004 (mutual) both unfollow, and either one returns the
                    // row to 2003.
                    FollowManager.unfollowUser(seatsResult?.uid.orZeroLong()) {
                        actionResult.type = 2003
                        actionIconAdapter.notifyItemChanged(position)
                        "取消关注成功".showToastOnMain()
                    }
                }
                2003 -> { // 关注
                    // The result code sets the new relation: 1 becomes 2002 and 2 becomes 2004,
                    // each with a toast. Any other code keeps 2003 with no toast but still redraws
                    // the cell.
                    FollowManager.followUser(seatsResult?.uid.orZeroLong()) { code ->
                        when (code) {
                            1 -> {
                                actionResult.type = 2002
                                actionIconAdapter.notifyItemChanged(position)
                                "关注成功".showToastOnMain()
                            }
                            2 -> {
                                actionResult.type = 2004
                                actionIconAdapter.notifyItemChanged(position)
                                "关注成功".showToastOnMain()
                            }
                            else -> {
                                actionResult.type = 2003
                                actionIconAdapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
                2005 -> { //打开资料卡
                    // Profile and chat need a seat. Without one, the tap only closes the card.
                    seatsResult?.also {
                        FollowManager.showAnchorInfo(context, it.uid)
                    }
                    if (isShowing) {
                        dismiss()
                    }
                }
                2006 -> { // 聊聊
                    seatsResult?.also {
                        HomeClubMessageCache.openP2pChat(it.uid, context)
                    }
                    if (isShowing) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Returns the root parentView as the view BaseDialog's getContPaddingBottom hook asks for.
     */
    override fun getContPaddingBottom(): View {
        return findViewById<ConstraintLayout>(R.id.parentView)
    }

    /**
     * Appends this seat's codes to iconActions and actionItems, copies each list into its adapter
     * and then shows the dialog in every branch. Worked case in multi-room mode, for another user
     * with voice 1, video 0, master false, room mode 1 and follow status 2: the top row is 1002,
     * 1003, 1005, 1007 (size 4) and the bottom row is 2001, 2004, 2005 (size 3).
     */
    private fun bindSeatCard(seatResult: SeatsResult, userResult: DataResult<LiveRoomDataResult>?) {
        findViewById<TextView>(R.id.textViewNickName).text = seatResult.nickname.orEmpty()

        when (AccountManager.isMultiRoomMode()) {
            true -> {
                //多房间模式
                if (seatResult.uid == UserUtils.userId) {
                    //自己
                    findViewById<TextView>(R.id.textViewSeatNameSet).setVisibleOrGone(false)
                    // Own seat in multi-room mode: the seat-name entry is hidden, and the top row
                    // holds only the mic toggle and beauty, with no camera, master or disconnect
                    // entries.
                    if (seatResult.voice == 1) iconActions.add(ActionResult(1002))
                    else iconActions.add(ActionResult(1001))
                    iconActions.add(ActionResult(1008))

                    // size must be set before addData, because convert runs during binding and
                    // divides the cell width by it.
                    iconAdapter.size = iconActions.size
                    iconAdapter.data.clear()
                    iconAdapter.addData(iconActions)

                    // The own seat gets only the profile entry below.
                    actionItems.add(ActionResult(2005))

                    actionIconAdapter.size = actionItems.size
                    actionIconAdapter.data.clear()
                    actionIconAdapter.addData(actionItems)
                } else {
                    //非自己
                    findViewById<TextView>(R.id.textViewSeatNameSet).setVisibleOrGone(true)
                    // Each toggle lists the action opposite to the current state: voice 1 lists
                    // 1002 and anything else lists 1001. Video and master follow the same rule.
                    if (seatResult.voice == 1) iconActions.add(ActionResult(1002))
                    else iconActions.add(ActionResult(1001))

                    if (seatResult.video == 1) iconActions.add(ActionResult(1004))
                    else iconActions.add(ActionResult(1003))
                    if (seatResult.master) iconActions.add(ActionResult(1006))
                    else iconActions.add(ActionResult(1005))
                    iconActions.add(ActionResult(1007))

                    iconAdapter.size = iconActions.size
                    iconAdapter.data.clear()
                    iconAdapter.addData(iconActions)
                    //actionItems
                    if (userResult?.data?.mode == 1) {
                        // The gift entry appears only when the loaded room data reports mode 1.
                        actionItems.add(ActionResult(2001))
                    }
                    //关注关系
                    when (userResult?.data?.status) {
                        // Follow status 1 lists 2002 and 2 lists 2004. Status 0 or 3, any other
                        // value, or missing data all list 2003.
                        0, 3 -> { actionItems.add(ActionResult(2003)) }
                        1 -> { actionItems.add(ActionResult(2002)) }
                        2 -> { actionItems.add(ActionResult(2004)) }
                        else -> {
                            actionItems.add(ActionResult(2003))
                        }
                    }

                    // Profile always comes last in the bottom row.
                    actionItems.add(ActionResult(2005))

                    actionIconAdapter.size = actionItems.size
                    actionIconAdapter.data.clear()
                    actionIconAdapter.addData(actionItems)
                }
            }
            false -> {
                // Outside multi-room mode the seat-name entry is hidden for every seat.
                findViewById<TextView>(R.id.textViewSeatNameSet).setVisibleOrGone(false)
                if (seatResult.uid == UserUtils.userId) { //自己
                    // Own seat: mic and camera toggles, beauty and disconnect on top, and profile
                    // below.
                    if (seatResult.voice == 1) iconActions.add(ActionResult(1002))
                    else iconActions.add(ActionResult(1001))

                    if (seatResult.video == 1) iconActions.add(ActionResult(1004))
                    else iconActions.add(ActionResult(1003))

                    iconActions.add(ActionResult(1008))
                    iconActions.add(ActionResult(1007))

                    iconAdapter.size = iconActions.size
                    iconAdapter.data.clear()
                    iconAdapter.addData(iconActions)

                    actionItems.add(ActionResult(2005))

                    actionIconAdapter.size = actionItems.size
                    actionIconAdapter.data.clear()
                    actionIconAdapter.addData(actionItems)
                } else {
                    // Another user's seat outside multi-room mode gets two empty rows. size keeps
                    // its old value, which is harmless because convert is not called when there
                    // are no items.
                    iconAdapter.data.clear()
                    iconAdapter.notifyDataSetChanged()
                    actionIconAdapter.data.clear()
                    actionIconAdapter.notifyDataSetChanged()
                }
            }
        }
        show()
    }

    /**
     * Entry point for a seat tap. It stores the seat, empties both code lists, then loads the seat
     * user's room info, and binds and shows the card from the load's callback.
     */
    fun showForSeat(seatsResult: SeatsResult) {
        this.seatsResult = seatsResult
        if (iconActions.size > 0) iconActions.clear()
        if (actionItems.size > 0) actionItems.clear()
        MultiRoomOperateManager.loadRoomInfo(seatsResult.uid) {
            bindSeatCard(seatsResult, it)
        }
    }

    /**
     * Renders one top-row control per type code. A code outside 1001 to 1008 keeps whatever icon
     * and title the recycled view already had.
     */
    class IconAdapter : BaseQuickAdapter<ActionResult, BaseHolder>(R.layout.item_icon_title) {

        /**
         * Item count, set by bindSeatCard before data is added. convert divides the width by it so
         * cells share the row evenly.
         */
        var size: Int = 0

        override fun convert(holder: BaseHolder, item: ActionResult) {
            holder.containerView.apply {
                val contentView = findViewById<ConstraintLayout>(R.id.parentContentView)
                (contentView.layoutParams as RecyclerView.LayoutParams).apply {
                    // Screen width minus 8dp on each side, split evenly. On a 1080 px screen at
                    // density 3 with 4 items, that is (1080 - 48) / 4 = 258 px per cell.
                    width = (DisplayUtils.screenWidth - 8.dpToPxInt * 2) / size
                    contentView.layoutParams = this
                }

                when (item.type) {
                    // Labels name the action a tap performs, not the current state: 1001 (mic off)
                    // shows the unmute text with the open-mic icon, and 1003 (camera off) shows
                    // the turn-on text.
                    1001 -> {
                        findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_voice_open)
                        findViewById<TextView>(R.id.textViewTitle).text = "取消静音"
                    }
                    1002 -> {
                        findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_voice_close)
                        findViewById<TextView>(R.id.textViewTitle).text = "静音"
                    }
                    1003 -> {
                        findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_cammer_close)
                        findViewById<TextView>(R.id.textViewTitle).text = "开启摄像头"
                    }
                    1004 -> {
                        findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_cammer_open)
                        findViewById<TextView>(R.id.textViewTitle).text = "关闭摄像头"
                    }
                    1005 -> {
                        findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_set_master)
                        findViewById<TextView>(R.id.textViewTitle).text = "设为主咖位"
                    }
                    1006 -> {
                        findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_cancel_master)
                        findViewById<TextView>(R.id.textViewTitle).text = "取消主咖位"
                    }
                    1007 -> {
                        findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_connect_close)
                        findViewById<TextView>(R.id.textViewTitle).text = "断开连线"
                    }
                    1008 -> {
                        findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_beauty)
                        findViewById<TextView>(R.id.textViewTitle).text = "美颜"
                    }
                }
            }
        }
    }

    /**
     * Renders one bottom-row action per type code. Codes 2007 to 2009 use a different text color
     * resource from the rest.
     */
    class ActionIconAdapter : BaseQuickAdapter<ActionResult, BaseHolder>(R.layout.item_action_icon_title) {

        var size: Int = 0

        override fun convert(holder: BaseHolder, item: ActionResult) {
            holder.containerView.apply {
                val contentView = findViewById<ConstraintLayout>(R.id.contentView)
                contentView.layoutParams.apply {
                    // Full screen width split evenly with no margin, at a fixed height of 39dp:
                    // 1080 px over 3 items gives 360 px per cell.
                    width = DisplayUtils.screenWidth / size
                    height = 39.dpToPxInt
                }
                when (item.type) {
                    2001 -> {
                        findViewById<ImageView>(R.id.imageViewActionIcon).setImageResource(R.drawable.icon_gift)
                        findViewById<TextView>(R.id.textViewActionTitle).apply {
                            text = "送礼"
                            setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_333333))
                        }
                    }
                    2002 -> {
                        findViewById<ImageView>(R.id.imageViewActionIcon).setImageResource(R.drawable.icon_card_focused)
                        findViewById<TextView>(R.id.textViewActionTitle).apply {
                            text = "已关注"
                            setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_333333))
                        }
                    }
                    2003 -> {
                        findViewById<ImageView>(R.id.imageViewActionIcon).setImageResource(R.drawable.icon_card_no_focus)
                        findViewById<TextView>(R.id.textViewActionTitle).apply {
                            text = "关注"
                            setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_333333))
                        }
                    }
                    2004 -> {
                        findViewById<ImageView>(R.id.imageViewActionIcon).setImageResource(R.drawable.icon_card_mutual_focus)
                        findViewById<TextView>(R.id.textViewActionTitle).apply {
                            text = "已互关"
                            setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_333333))
                        }
                    }
                    2005 -> {
                        findViewById<TextView>(R.id.textViewActionTitle).apply {
                            text = "资料卡"
                            setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_333333))
                        }
                    }
                    2006 -> {
                        findViewById<ImageView>(R.id.imageViewActionIcon).setImageResource(R.drawable.icon_im)
                        findViewById<TextView>(R.id.textViewActionTitle).apply {
                            text = "聊聊"
                            setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_333333))
                        }
                    }
                    2007 -> {
                        findViewById<ImageView>(R.id.imageViewActionIcon).setImageResource(R.drawable.icon_card_voice)
                        findViewById<TextView>(R.id.textViewActionTitle).apply {
                            text = "语音通话"
                            setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_6A8FFF))
                        }
                    }
                    2008 -> {
                        findViewById<ImageView>(R.id.imageViewActionIcon).setImageResource(R.drawable.icon_card_video)
                        findViewById<TextView>(R.id.textViewActionTitle).apply {
                            text = "视频通话"
                            setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_6A8FFF))
                        }
                    }
                    2009 -> {
                        findViewById<ImageView>(R.id.imageViewActionIcon).setImageResource(R.drawable.icon_card_connect)
                        findViewById<TextView>(R.id.textViewActionTitle).apply {
                            text = "邀请连线"
                            setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_6A8FFF))
                        }
                    }
                }
            }
        }
    }

}
