/*
 * Shows a user card inside a live room and offers actions on that user. showForAnchor stores the
 * target id and calls show(), and show() starts loadRoomInfo, which requests info for the current
 * room and that id. On success, bindData fills the views, sets roomData and rebuilds the row of
 * action icons from the follow status, gift flag and room type. A tap on an icon is dispatched on
 * its type code to follow, unfollow, chat, gift, order or seat-invite handlers. roomData is the
 * state these handlers share, and it stays null until a request succeeds.
 */
package com.raltelio.room.liveroom.dialog

import app.account.AccountManager
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api3.multiRoomApi
import ui.dialog.BaseDialog
import app.callback.ResultCallback
import app.club.HomeClubMessageCache
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.framework.utils.report.UserReportHelper
import com.raltelio.framework.utils.socket.data.From
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.room.R
import com.raltelio.room.multiroom.data.ActionResult
import com.raltelio.room.multiroom.dialog.MultiLiveCardDialog
import com.raltelio.room.utils.MultiRoomOperateManager
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ext.isEqualTo
import app.ext.loadUserAvatar
import app.ext.orDefault
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.gift2.FollowManager
import app.image2.ImageLoader
import app.net.RetrofitManager
import app.router.ServiceLocator

class AnchorInfoDialog(context: Context) : BaseDialog(context, R.layout.dialog_anchor_info, true) {
    /**
     * Holds the last successfully loaded result. It is readable from outside but only assigned
     * here, and it is reset to null when a load fails.
     */
    var roomData: LiveRoomDataResult? = null
        private set
    /**
     * Set by showForAnchor before show(). If show() is called directly, the request and the report
     * menu use whatever value is left, which starts at 0.
     */
    private var anchorId = 0L
    /**
     * Created on the first gift tap and reused on later ones.
     */
    private var giftDialog: SendGiftDialog? = null
    private val actionAdapter = MultiLiveCardDialog.ActionIconAdapter()
    /**
     * Rebuilt on every bindData call and then copied into the adapter's data.
     */
    private val actionList = arrayListOf<ActionResult>()

    init {
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        window?.setDimAmount(0f)
        findViewById<TextView>(R.id.textViewId).setTextSize(10f)
        findViewById<TextView>(R.id.textViewPage).text = "个人主页"
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = actionAdapter
        }
        // Tapping clickView only closes the dialog.
        findViewById<View>(R.id.clickView).setClickDelay {
            dismiss()
        }
        // Passing null removes any click listener, so tapping the avatar does nothing.
        findViewById<RoundImageView>(R.id.imageViewAvatar).setOnClickListener(null)
        // Does nothing until a load has set roomData with a userId, so taps before the response
        // neither navigate nor dismiss.
        findViewById<TextView>(R.id.textViewPage).setClickDelay {
            roomData?.userId?.let {
                ServiceLocator.homeModuleService()?.toPersonalPage(it)
                this.dismiss()
            }
        }
        findViewById<ImageView>(R.id.textViewMore).setClickDelay {
            // Uses anchorId rather than roomData, so the report menu works even before or without
            // a successful load.
            UserReportHelper.showMoreDialog(anchorId.toString())
        }
        findViewById<TextView>(R.id.tvAit).setClickDelay {
            roomData?.userId?.let {
                // Posts the user's id and nickname on the "ws_user_ait" bus channel for any
                // observer, then closes the card.
                LiveEventBus.get<From>("ws_user_ait").post(From().apply {
                    id = it
                    nickName = roomData?.nickName
                })
                this.dismiss()
            }
        }
        // Follow actions change the item's type in place and call notifyItemChanged, so only that
        // icon redraws and the next tap takes the opposite branch.
        actionAdapter.setOnItemClickListener { adapter, view, position ->
            val actionResult = actionAdapter.getItem(position) as? ActionResult? ?: return@setOnItemClickListener
            when (actionResult.type) {
                2002, 2004 -> {
                    // A missing userId is sent as 0. On success the item becomes 2003, so tapping
                    // it again follows.
                    FollowManager.unfollowUser(roomData?.userId.orZeroLong()) {
                        roomData?.followStatus = 0
                        actionResult.type = 2003
                        actionAdapter.notifyItemChanged(position)
                        "取消关注成功".showToastOnMain()
                    }
                }
                2003 -> {
                    // The callback receives the new follow status and maps it like bindData: 1
                    // gives 2002, 2 gives 2004, and any other value gives 2003 with no toast.
                    FollowManager.followUser(roomData?.userId.orZeroLong()) {
                        roomData?.followStatus = it
                        when (it) {
                            1 -> {
                                actionResult.type = 2002
                                actionAdapter.notifyItemChanged(position)
                                "关注成功".showToastOnMain()
                            }

                            2 -> {
                                actionResult.type = 2004
                                actionAdapter.notifyItemChanged(position)
                                "关注成功".showToastOnMain()
                            }

                            else -> {
                                actionResult.type = 2003
                                actionAdapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
                2006 -> {
                    roomData?.userId?.let {
                        // The chat opens only when a userId is known, but the dialog closes either
                        // way.
                        HomeClubMessageCache.openP2pChat(it, context)
                    }
                    dismiss()
                }
                2001 -> {
                    if (giftDialog == null) giftDialog = SendGiftDialog(context)
                    val userInfo = UserInfo()
                    userInfo.id = roomData?.userId.orZeroLong()
                    userInfo.nickName = roomData?.nickName.orEmpty()
                    userInfo.avatar = roomData?.avatar.orEmpty()
                    // Sex falls back to 1 when roomData has none.
                    userInfo.sex = roomData?.sex.orDefault(1)
                    //判断是单人还是多人直播间
                    val isMultiRoom =
                        AccountManager.currentRoom().liveRoomData?.activeStatus == RoomActiveStatus.MULTI_ROOM.code
                    // Both branches pass the current room id. Only the scene string differs:
                    // "MultiLivingRoom" or "LivingRoom".
                    if (isMultiRoom) {
                        giftDialog?.showForUser(
                            AccountManager.currentRoom().roomId.toString(),
                            "MultiLivingRoom",
                            userInfo
                        )
                    } else {
                        giftDialog?.showForUser(
                            AccountManager.currentRoom().roomId.toString(),
                            "LivingRoom",
                            userInfo
                        )
                    }
                    dismiss()
                }
                2007, 2008 -> {
                    // showType and anchorFlag differ when roomData.showType is null: showType
                    // becomes 0 through orZeroInt, while anchorFlag becomes 1 through the elvis
                    // fallback.
                    ServiceLocator.roomModuleService()?.makeOrder(UserInfo().apply {
                        id = roomData?.userId.orZeroLong()
                        showType = roomData?.showType.orZeroInt()
                        anchorFlag = roomData?.showType ?: 1
                        price = roomData?.price.orZeroInt()
                        avatar = roomData?.avatar.orEmpty()
                    })
                    dismiss()
                }
                2009 -> {
                    // The dialog stays open until seatInvite invokes its callback.
                    MultiRoomOperateManager.seatInvite(anchorId, -1) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Gives BaseDialog the layContent view for this override.
     */
    override fun getContPaddingBottom(): View? {
        return findViewById<ConstraintLayout>(R.id.layContent)
    }

    /**
     * The request uses the current room id and the anchorId set by showForAnchor. onFailure
     * clears roomData and closes the dialog, so a failed request never shows the previous user.
     */
    private fun loadRoomInfo() {
        multiRoomApi(RetrofitManager)
            .getRoomInfo(AccountManager.currentRoom().roomId, anchorId)
            .enqueue(object : ResultCallback<DataResult<LiveRoomDataResult>> {
                // Binds even when datas.data is null, in which case the card shows empty text,
                // "ID:0" and zero counts.
                override fun onSuccess(datas: DataResult<LiveRoomDataResult>) {
                    bindData(datas)
                }

                override fun onFailure(errorMsg: DataResult<LiveRoomDataResult>) {
                    roomData = null
                    "加载失败".showToastOnMain()
                    dismiss()
                }
            })
    }

    private fun bindData(reportData: DataResult<LiveRoomDataResult>?) {
        // roomData is updated before the views, so click handlers read the new user as soon as
        // binding starts.
        roomData = reportData?.data
        val data = reportData?.data
        // Cleared so that repeated shows do not append to the previous user's actions.
        this.actionList.clear()
        findViewById<RoundImageView>(R.id.imageViewAvatar).loadUserAvatar(data?.avatar)
        findViewById<TextView>(R.id.textViewNickName).text = data?.nickName.orEmpty()
        findViewById<BackgroundView>(R.id.imageViewGender).isSelected = data?.sex.isEqualTo(1)
        // For example, userId 123 gives "ID:123", and a null userId gives "ID:0".
        findViewById<TextView>(R.id.textViewId).text = "ID:".plus(data?.userId.orZeroLong())

        val focusNum = data?.focusNum
        // For example, focusNum 45 gives "关注 45". The label starts at index 0, so the spans cover
        // indices 0 to 2, the two label characters, which turn gray at 70% size while the number
        // keeps the TextView style.
        val textFocus = "关注 ".plus(focusNum.orZeroInt())
        val spFocus = SpannableStringBuilder(textFocus)
        //新建一个颜色的对象
        val colorS = ForegroundColorSpan(
            ContextCompat.getColor(
                context, com.raltelio.framework.R.color.color_666666
            )
        )
        //获取某个文字的位置
        val index = textFocus.indexOf("关注")
        spFocus.setSpan(colorS, index, index + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spFocus.setSpan(
            RelativeSizeSpan(0.7f),
            index,
            index + 2,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.textViewFocusNum).text = spFocus

        val fansNum = data?.fansNum
        val textFans = "粉丝 ".plus(fansNum.orZeroInt())
        // The same layout as the focus text. The single colorS instance is attached to both
        // builders.
        val spFans = SpannableStringBuilder(textFans)
        //获取某个文字的位置
        val indexFans = textFans.indexOf("粉丝")
        //字体变色
        spFans.setSpan(
            colorS,
            indexFans,
            indexFans + 2,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        //设置字体大小
        spFans.setSpan(
            RelativeSizeSpan(0.7f),
            indexFans, indexFans + 2,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.textViewFansNum).text = spFans

        findViewById<TextView>(R.id.tvAit).apply {
            // The mention button is hidden when the card shows the logged-in user.
            val sameSelf = data?.userId == UserUtils.userId
            setVisibleOrGone(!sameSelf)
        }

        // The action row is hidden on one's own card. The owner branch compares against
        // UserUtils.userId, and the other branch compares against UserUtils.userInfo?.id.
        if (AccountManager.isRoomOwner()) {
            findViewById<RecyclerView>(R.id.recyclerView).setVisibleOrGone(data?.userId != UserUtils.userId)
        } else {
            findViewById<RecyclerView>(R.id.recyclerView).setVisibleOrGone(data?.userId != UserUtils.userInfo?.id)
        }

        // Sets the first icon from the follow status: 1 gives 2002, 2 gives 2004, and 0, 3, null
        // or any other value gives 2003. These are the same codes the click handler switches
        // between.
        when (data?.followStatus) {
            0, 3 -> actionList.add(ActionResult(2003))
            1 -> actionList.add(ActionResult(2002))
            2 -> actionList.add(ActionResult(2004))
            else -> actionList.add(ActionResult(2003))
        }
        // The gift icon appears only when sendGiftFlag is 1, while 2006 is always added, so the
        // list holds at least two items.
        if (data?.sendGiftFlag == 1) {
            actionList.add(ActionResult(2001))
        }
        actionList.add(ActionResult(2006))

        val isMultiRoom =
            AccountManager.currentRoom().liveRoomData?.activeStatus == RoomActiveStatus.MULTI_ROOM.code
        // Outside a multi room, the seat and order icons are never added, and imageViewFriend and
        // layoutLiving keep whatever visibility they already had.
        if (isMultiRoom) {
            //邀请上麦
            if (data?.seatIndex == -1 && AccountManager.isRoomOwner()) {
                actionList.add(ActionResult(2009))
            }
            if (data?.activeStatus == 100) {
                // data is non-null here because data?.activeStatus matched 100. A showType of 1
                // adds 2007, 2 adds 2008, and any other value adds nothing.
                if (data.showType == 1) {
                    actionList.add(ActionResult(2007))
                } else if (data.showType == 2) {
                    actionList.add(ActionResult(2008))
                }
            }
            if (data?.activeStatus == 100) {
                findViewById<ImageView>(R.id.imageViewFriend).setVisibleOrGone(true)
                findViewById<RelativeLayout>(R.id.layoutLiving).setVisibleOrGone(false)
            } else if (data?.activeStatus == 200) {
                // The live badge shows only when the user's id equals the current room id. For
                // example, userId 500 in room 500 shows it, and any other room hides both views.
                val isLiving = data.userId == AccountManager.currentRoom().roomId
                if (isLiving) {
                    findViewById<ImageView>(R.id.imageViewFriend).setVisibleOrGone(false)
                    findViewById<RelativeLayout>(R.id.layoutLiving).setVisibleOrGone(true)
                    ImageLoader.setDrawableResource(
                        imageView = findViewById(R.id.imageViewIcon),
                        resId = R.drawable.room_on_live_gif_white
                    )
                    findViewById<TextView>(R.id.textViewState).text = "直播中"
                    findViewById<TextView>(R.id.textViewState).setTextSize(10f)

                } else {
                    findViewById<ImageView>(R.id.imageViewFriend).setVisibleOrGone(false)
                    findViewById<RelativeLayout>(R.id.layoutLiving).setVisibleOrGone(false)
                }


            } else {
                findViewById<ImageView>(R.id.imageViewFriend).setVisibleOrGone(false)
                findViewById<RelativeLayout>(R.id.layoutLiving).setVisibleOrGone(false)
            }
        }
        // The adapter's size is set from the new list before its data is cleared and refilled from
        // actionList.
        actionAdapter.size = this.actionList.size
        actionAdapter.data.clear()
        actionAdapter.addData(this.actionList)

    }

    fun showForAnchor(anchorId: Long) {
        // Must be stored before show(), because show() immediately starts the request with this
        // id.
        this.anchorId = anchorId
        show()
    }

    override fun show() {
        // The dialog becomes visible first, and every show() reloads the data, so reopening the
        // dialog always refreshes the card.
        super.show()
        loadRoomInfo()
    }
}
