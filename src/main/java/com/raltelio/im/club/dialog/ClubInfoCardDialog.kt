/*
 * Shows a card for another user, filled from one of two network requests, with an optional manage
 * menu and a horizontal row of action buttons. showCard stores the uid and club id, shows the
 * dialog and picks the request. setNewData then rebuilds menuItems from the user's operateType
 * codes, fills the header views and hands a list of ClubCardActionResult items to ActionAdapter,
 * whose convert maps each showType to a label, colour and icon. Taps on the row go through
 * onActionItemClick, which follows, unfollows, sends a gift, opens a chat, places an order or
 * enters a live room. While the card is shown it listens for FOCUS_USER events and updates the
 * follow button at position 0; show subscribes and dismiss unsubscribes.
 */
package com.raltelio.im.club.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.ApiRequest

import app.club.HomeClubMessageCache

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.isVisible
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.report.UserReportHelper
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.im.R
import com.raltelio.im.club.ClubActivity
import com.raltelio.im.club.data.FollowEvent
import com.raltelio.im.service.data.ClubCardActionResult
import com.raltelio.im.service.data.EntertainmentList
import com.raltelio.im.utils.ClubOperateManager
import com.raltelio.imui.data.AitUserInfo
import com.jeremyliao.liveeventbus.LiveEventBus

import ui.dialog.ActionSheetDialog
import ui.dialog.BaseDialog

import app.display.DisplayUtils

import app.eventbus.EventObserverRegistry
import app.eventbus.MultipleEvent

import app.ext.dpToPxInt
import app.ext.isEqualTo
import app.ext.orDefault
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain

import app.image2.ImageLoader

import app.net.RetrofitManager

import app.router.ServiceLocator

import app.ui.drawable.DrawableFactory

/**
 * Acts as its own Observer for MultipleEvent so EventObserverRegistry can deliver FOCUS_USER
 * events to onChanged. Views are wired in init, before any user data exists.
 */
class ClubInfoCardDialog(context: Context) : BaseDialog(context, R.layout.dialog_club_info_card, true),
    Observer<MultipleEvent> {

    /**
     * Latest response from either request. It is null until setNewData runs, so every read goes
     * through safe calls and defaults.
     */
    private var userData: EntertainmentList? = null
    /**
     * Uid passed to showCard; used by both requests and as the key for the report dialog.
     */
    private var userId = 0L
    /**
     * Created on the first subscribe and reused across later show and dismiss cycles.
     */
    private var eventHelper: EventObserverRegistry? = null
    /**
     * Empty means there is no club context, and showCard then fetches plain user details instead
     * of club actor info.
     */
    private var clubId = ""
    /**
     * Keyed by the operate code that ClubOperateManager.operateMember receives for that entry, so
     * each label maps back to its code. mutableMapOf keeps insertion order, and that is the order
     * in which the action sheet lists the labels.
     */
    private val menuItems = mutableMapOf<Int, String>()
    private val actionAdapter = ActionAdapter()

    init {
        initViews()
        initListener()
    }

    override fun dismiss() {
        super.dismiss()
        // Stops FOCUS_USER delivery so a closed card no longer updates its follow button; the next
        // show subscribes again.
        unsubscribe("FOCUS_USER")
    }

    override fun getContPaddingBottom(): View {
        return findViewById<LinearLayout>(R.id.layContent)
    }

    private fun subscribe(eventName: String) {
        if (eventHelper == null) {
            eventHelper = EventObserverRegistry(this)
        }
        // Observation is set up again on every show and paired with unobserve in dismiss.
        eventHelper?.observe(eventName)
    }

    private fun unsubscribe(eventName: String) {
        eventHelper?.unobserve(eventName)
    }

    override fun show() {
        super.show()
        // Subscribes once the window is up. showCard calls show before its request starts, so a
        // follow event can arrive before the data; onChanged then ignores it through its uid
        // check.
        subscribe("FOCUS_USER")
    }

    private fun getActorsInfo() {
        // Club variant, used when showCard has a non-empty clubId. Success goes to setNewData,
        // just as in getUserDetails.
        ApiRequest.create(RetrofitManager.instance)
            .getActorsInfo(userId, clubId)
            .request({ setNewData(it?.data) }, {
                // On failure any server message is toasted and the card closes, since it has
                // nothing to show.
                it?.errorMsg?.also { msg -> showToastOnMain(msg) }
                if (isShowing) {
                    dismiss()
                }
            })
    }

    private fun getUserDetails() {
        // Variant without a club, keyed only by userId, with the same success and failure handling
        // as getActorsInfo.
        ApiRequest.create(RetrofitManager.instance)
            .getUserDetails(userId)
            .request({ setNewData(it?.data) }, {
                it?.errorMsg?.also { msg -> showToastOnMain(msg) }
                if (isShowing) {
                    dismiss()
                }
            })
    }

    private fun initListener() {
        findViewById<View>(R.id.clickView).setClickDelay { dismiss() }
        // Clears any click handling on the avatar, so tapping it does nothing.
        findViewById<RoundImageView>(R.id.imageViewAvatar).setOnClickListener(null)
        findViewById<TextView>(R.id.textViewPage).setClickDelay {
            // Does nothing until data has loaded. The card closes before the personal page opens.
            userData?.uid?.also { uid ->
                dismiss()
                ServiceLocator.homeService()?.toPersonalPage(uid)
            }
        }
        findViewById<ImageView>(R.id.imageViewMore).setClickDelay {
            // With no manage codes the more button opens the report dialog for userId. Otherwise
            // an action sheet lists the labels of menuItems in map order.
            if (userData?.operateType?.size.orZeroInt() == 0) {
                UserReportHelper.showMoreDialog(userId.toString())
            } else {
            ActionSheetDialog.Builder(context)
                .setTitle("管理", false)
                .setTitleStyle(color = FrameworkR.color.color_333333, 16f)
                .setItemTextSize(16f)
                .setCancelText("取消")
                .setCancelable(true)
                .setCancelColor(FrameworkR.color.color_333333)
                .setDimAmount(0.6f)
                .setItems(menuItems.values.toTypedArray())
                .setOnItemClickListener { _, which ->
                    val key = menuItems.values.toTypedArray()[which]
                    // Each branch passes the code under which its label is stored. For example,
                    // 移出俱乐部 sits under key 1 and calls operateMember with 1.
                    when (key) {
                        "移出俱乐部" -> {
                            ClubOperateManager.operateMember(arrayListOf(userData?.uid.orZeroLong()), 1, clubId) {
                                showToastOnMain("移出成功")
                            }
                        }
                        "设置为副部长" -> {
                            ClubOperateManager.operateMember(arrayListOf(userData?.uid.orZeroLong()), 3, clubId) {
                                showToastOnMain("设置成功")
                                // Swaps the entry so the next sheet offers the opposite action.
                                // With operateType [0, 1, 3] the keys go from 0, 1, 3 to 0, 1, 2,
                                // and the new key 2 lands last.
                                menuItems.remove(3)
                                menuItems[2] = "移除副部长"
                            }
                        }
                        "移除副部长" -> {
                            ClubOperateManager.operateMember(arrayListOf(userData?.uid.orZeroLong()), 2, clubId) {
                                showToastOnMain("移除成功")
                                // Mirror of the branch above: key 2 is dropped and key 3 is
                                // appended at the end.
                                menuItems.remove(2)
                                menuItems[3] = "设置为副部长"
                            }
                        }
                        "举报" -> {
                            ClubOperateManager.operateMember(arrayListOf(userData?.uid.orZeroLong()), 0, clubId) {
                                showToastOnMain("举报成功")
                            }
                        }
                    }

                }
                .build().show()
            }
        }

        // Row taps go to the companion function, which takes this dialog to reach its adapter,
        // data and clubId.
        actionAdapter.setOnItemClickListener { adapter, view, position ->
            onActionItemClick(adapter, view, position, this)
        }

        findViewById<TextView>(R.id.tvAit).setClickDelay {
            // Posts the uid and nickname, with an empty third field, on the im_team_ait bus, then
            // closes the card.
            val userInfo = AitUserInfo(userData?.uid.toString(), userData?.nickname.orEmpty(), "")
            LiveEventBus.get<AitUserInfo>("im_team_ait").post(userInfo)
            dismiss()
        }

    }

    private fun initViews() {

        findViewById<TextView>(R.id.textViewPage).text = "个人主页"
        // Horizontal list. convert sets each item's width so that the row fills the screen.
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = actionAdapter

        }

        // The @ entry stays only for other members while inside the club screen
        if (userData?.uid != UserUtils.userId && ClubActivity::class.java == ActivityHolder.currentActivity()!!.javaClass) {
            return
        }
        // Outside the club screen the @ button is hidden for good, because nothing later shows it
        // again.
        findViewById<TextView>(R.id.tvAit).setGone()
    }

    override fun onChanged(t: MultipleEvent?) {
        t?.apply {
            if (t.eventName == "FOCUS_USER") {
                // Only events about the displayed user pass. Before data loads, the null uid never
                // equals the target id.
                if (userData?.uid != (t.data as? FollowEvent)?.targetId.orZeroLong()) return
                val status = (t.data as? FollowEvent)?.followStatus.orZeroInt()
                // Item 0 is always the follow button, since setNewData adds it first. Any other
                // item type stops the update.
                val result = actionAdapter.getItem(0) as? ClubCardActionResult ?: return
                // Same mapping as setNewData: follow status 3 shows as showType 0, the
                // not-followed button, while 1 and 2 pass through.
                result.showType = if (status == 3) {
                    0
                } else {
                    status
                }
                actionAdapter.notifyItemChanged(0)
            }
        }
    }

    fun showCard(uid: Long, clubId: String) {
        // The user's own uid never opens a card.
        if (uid == UserUtils.userId) return
        this.clubId = clubId
        userId = uid
        // Shown before the request, so the card appears at once and its views fill in when
        // setNewData runs.
        this.show()
        if (clubId.isNotEmpty()) {
            getActorsInfo()
        } else {
            getUserDetails()
        }
    }

    private fun setNewData(data: EntertainmentList?) {
        userData = data
        // Cleared first so codes from a previous user don't linger. Unknown codes are skipped, and
        // duplicate codes overwrite the same key.
        menuItems.clear()
        userData?.operateType?.forEach {
            when (it) {
                0 -> {
                    menuItems[0] = "举报"
                }
                1 -> {
                    menuItems[1] = "移出俱乐部"
                }
                2 -> {
                    menuItems[2] = "移除副部长"
                }
                3 -> {
                    menuItems[3] = "设置为副部长"
                }
            }
        }
        findViewById<ImageView>(R.id.imageViewMore).setVisibleOrGone(userData?.operateType?.size.orZeroInt() > 0)
        // When there are no manage operations, the more button is still made visible. Its click
        // then opens the report dialog, so the button always ends up shown; only its action
        // differs.
        if (!findViewById<ImageView>(R.id.imageViewMore).isVisible) {
            findViewById<ImageView>(R.id.imageViewMore).setVisible()
        }

        // An empty or missing icon URL uses the default avatar directly; otherwise the same
        // drawable serves as both placeholder and error image.
        if (!userData?.icon.isNullOrEmpty()) {
            ImageLoader.loadImageAllCache(
                findViewById<RoundImageView>(R.id.imageViewAvatar),
                userData?.icon,
                FrameworkR.drawable.icon_default_avatar_male,
                FrameworkR.drawable.icon_default_avatar_male
            )
        } else {
            findViewById<RoundImageView>(R.id.imageViewAvatar).setImageResource(FrameworkR.drawable.icon_default_avatar_male)
        }
        findViewById<TextView>(R.id.textViewNickName).text = userData?.nickname.orEmpty()
        // Selected only when sex equals 1.
        findViewById<BackgroundView>(R.id.imageViewGender).isSelected = userData?.sex.isEqualTo(1)
        // Identity codes 1 to 3 pick the label, the text colour and a rounded background of radius
        // 27. Any other value, null included, removes the badge with gone.
        when (userData?.identity) {
            1 -> {
                findViewById<TextView>(R.id.textViewIdentify).apply {
                    text = "部长"
                    setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_F1B941))
                    background = DrawableFactory.instance.createSolidDrawable(
                        context,
                        FrameworkR.color.color_FFFCDE,
                        27F
                    )
                }.setVisibleOrInvisible(true)
            }
            2 -> {
                findViewById<TextView>(R.id.textViewIdentify).apply {
                    text = "副部长"
                    setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_9DA9F2))
                    background = DrawableFactory.instance.createSolidDrawable(
                        context,
                        FrameworkR.color.color_EFF1FF,
                        27F
                    )
                }.setVisibleOrInvisible(true)
            }
            3 -> {
                findViewById<TextView>(R.id.textViewIdentify).apply {
                    text = "艺人"
                    setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_FC89FC))
                    background = DrawableFactory.instance.createSolidDrawable(
                        context,
                        FrameworkR.color.color_FFF1FF,
                        27F
                    )
                }.setVisibleOrInvisible(true)
            }
            else -> {
                findViewById<TextView>(R.id.textViewIdentify).setVisibleOrGone(false)
            }
        }
        // Applied after the when, so every branch gets the 10sp size.
        findViewById<TextView>(R.id.textViewIdentify).apply {
            textSize = 10f
        }
        findViewById<TextView>(R.id.textViewId).text = "ID:${userData?.uid.orZeroLong()}"

        val items = mutableListOf<ClubCardActionResult>()

        val status = userData?.followStatus.orZeroInt()

        // Follow status 3 folds into 0, the plain follow button, matching onChanged.
        items.add(ClubCardActionResult(if (status != 3) status else 0))

        // Gift (3) and chat (4) always come after the follow button, so the row has at least three
        // items.
        items.add(ClubCardActionResult(3))
        items.add(ClubCardActionResult(4))
        // activeStatus 100 shows the friend icon and may add a call button based on showType. 200
        // shows the live badge and adds watch-live (7). For example, 100 with showType 2 and
        // follow status 3 gives showTypes [0, 3, 4, 6].
        when (userData?.activeStatus) {
            100 -> {
                findViewById<ImageView>(R.id.imageViewFriend).setVisibleOrInvisible(true)
                findViewById<RelativeLayout>(R.id.layoutLiving).setVisibleOrGone(false)
                when (userData?.showType) {
                    1 -> {
                        items.add(ClubCardActionResult(5))
                    }
                    2 -> {
                        items.add(ClubCardActionResult(6))

                    }
                }
            }
            200 -> {
                findViewById<ImageView>(R.id.imageViewFriend).setVisibleOrGone(false)
                findViewById<RelativeLayout>(R.id.layoutLiving).setVisibleOrInvisible(true)
                // Loads the animated live indicator resource into the badge icon.
                ImageLoader.loadResource(
                    findViewById<ImageView>(R.id.imageViewIcon),
                    R.drawable.on_live_gif_white
                )
                findViewById<TextView>(R.id.textViewState).apply {
                    text = "直播中"
                    textSize = 10f
                }
                items.add(ClubCardActionResult(7))
            }
            else -> {
                findViewById<ImageView>(R.id.imageViewFriend).setVisibleOrGone(false)
                findViewById<RelativeLayout>(R.id.layoutLiving).setVisibleOrGone(false)
            }
        }
        // size must be set before setNewInstance, because convert divides the screen width by it.
        // With four items on a 1080 px screen, each item is 270 px wide.
        actionAdapter.size = items.size
        actionAdapter.setNewInstance(items)

    }

    /**
     * Renders each ClubCardActionResult as one equal-width button whose look depends only on
     * showType.
     */
    class ActionAdapter : BaseQuickAdapter<ClubCardActionResult, BaseHolder>(R.layout.item_club_info_action) {

        /**
         * Item count of the current list, written by setNewData before the list is set; convert
         * divides by it.
         */
        var size = 0

        override fun convert(holder: BaseHolder, item: ClubCardActionResult) {
            holder.apply {
                // Each branch sets the text and colour and returns the left icon. Codes 0 to 2 are
                // the follow states, 3 gift, 4 chat, 5 voice, 6 video and 7 live.
                val drawable = when (item.showType) {
                    0 -> {
                        R.id.textViewAction.let {
                            containerView.findViewById<TextView>(it).text = "关注"
                            containerView.findViewById<TextView>(it).setTextColor(
                                ContextCompat.getColor(
                                    containerView.context,
                                    FrameworkR.color.color_333333
                                )
                            )
                            ContextCompat.getDrawable(containerView.context, R.drawable.icon_club_card_no_focus)
                        }
                    }
                    1 -> {
                        R.id.textViewAction.let {
                            containerView.findViewById<TextView>(it).text = "已关注"
                            containerView.findViewById<TextView>(it).setTextColor(
                                ContextCompat.getColor(
                                    containerView.context,
                                    FrameworkR.color.color_999999
                                )
                            )
                            ContextCompat.getDrawable(containerView.context, R.drawable.icon_club_card_focused)
                        }
                    }
                    2 -> {
                        R.id.textViewAction.let {
                            containerView.findViewById<TextView>(it).text = "已互关"
                            containerView.findViewById<TextView>(it).setTextColor(
                                ContextCompat.getColor(
                                    containerView.context,
                                    FrameworkR.color.color_999999
                                )
                            )
                            ContextCompat.getDrawable(containerView.context, R.drawable.icon_club_card_mutual_focus)
                        }
                    }
                    3 -> {
                        R.id.textViewAction.let {
                            containerView.findViewById<TextView>(it).text = "送礼"
                            containerView.findViewById<TextView>(it).setTextColor(
                                ContextCompat.getColor(
                                    containerView.context,
                                    FrameworkR.color.color_333333
                                )
                            )
                            ContextCompat.getDrawable(containerView.context, R.drawable.icon_club_card_gift)
                        }
                    }
                    4 -> {
                        R.id.textViewAction.let {
                            containerView.findViewById<TextView>(it).text = "聊聊"
                            containerView.findViewById<TextView>(it).setTextColor(
                                ContextCompat.getColor(
                                    containerView.context,
                                    FrameworkR.color.color_333333
                                )
                            )
                            ContextCompat.getDrawable(containerView.context, R.drawable.icon_club_card_im)
                        }
                    }
                    5 -> {
                        R.id.textViewAction.let {
                            containerView.findViewById<TextView>(it).text = "语音通话"
                            containerView.findViewById<TextView>(it).setTextColor(
                                ContextCompat.getColor(
                                    containerView.context,
                                    FrameworkR.color.color_6A8FFF
                                )
                            )
                            ContextCompat.getDrawable(containerView.context, R.drawable.icon_club_card_voice)
                        }
                    }
                    6 -> {
                        R.id.textViewAction.let {
                            containerView.findViewById<TextView>(it).text = "视频通话"
                            containerView.findViewById<TextView>(it).setTextColor(
                                ContextCompat.getColor(
                                    containerView.context,
                                    FrameworkR.color.color_6A8FFF
                                )
                            )
                            ContextCompat.getDrawable(containerView.context, R.drawable.icon_club_card_video)
                        }
                    }

                    7 -> {
                        R.id.textViewAction.let {
                            containerView.findViewById<TextView>(it).text = "看直播"
                            containerView.findViewById<TextView>(it).setTextColor(
                                ContextCompat.getColor(
                                    containerView.context,
                                    FrameworkR.color.color_6A8FFF
                                )
                            )
                            ContextCompat.getDrawable(containerView.context, R.drawable.icon_club_card_live)
                        }
                    }
                    else -> {
                        // An unknown showType gets no icon.
                        null
                    }
                }
                // setCompoundDrawables uses the drawable's own bounds, so without this step the
                // icon would draw with zero size.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) //设置边界


                containerView.findViewById<TextView>(R.id.textViewAction).setCompoundDrawables(drawable, null, null, null)

                val contentLayout = containerView.findViewById<ConstraintLayout>(R.id.contentView)
                val params = contentLayout.layoutParams as RecyclerView.LayoutParams
                // Each button takes an equal share of the screen width, and the height is fixed at
                // 40dp.
                params.width = DisplayUtils.screenWidth / size
                params.height = dpToPxInt(40)
                contentLayout.layoutParams = params
            }
        }
    }

    companion object {
        /**
         * Dispatches a row tap by the item's showType. The adapter and view arguments aren't read;
         * everything comes through the dialog.
         */
        fun onActionItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
            clubCardInfoDialog: ClubInfoCardDialog
        ) {
            // The item is looked up by position in the dialog's adapter; any other item type ends
            // the call.
            val bean = clubCardInfoDialog.actionAdapter.getItem(position) as? ClubCardActionResult ?: return
            when (bean.showType) {
                0 -> {
                    // The status from the follow callback becomes the new showType, so a value of
                    // 1 or 2 selects the followed or mutual label on redraw.
                    ServiceLocator.roomService()?.addFollow(clubCardInfoDialog.userData?.uid.orZeroLong()) { status ->
                        bean.showType = status
                        clubCardInfoDialog.actionAdapter.notifyItemChanged(position)
                        showToastOnMain("关注成功")
                    }
                }
                1, 2 -> {
                    // Unfollowing resets the button to 0, whether it was 1 or 2.
                    ServiceLocator.roomService()?.cancelFollow(clubCardInfoDialog.userData?.uid.orZeroLong()) {
                        bean.showType = 0
                        clubCardInfoDialog.actionAdapter.notifyItemChanged(position)
                        showToastOnMain("取消关注成功")
                    }
                }
                3 -> {
                    // The card closes before the gift flow starts. Sex defaults to 1 when missing,
                    // and the club id and "Team" are passed on unchanged.
                    clubCardInfoDialog.dismiss()
                    val uid = clubCardInfoDialog.userData?.uid.orZeroLong()
                    val nickName = clubCardInfoDialog.userData?.nickname.orEmpty()
                    val userAvatar = clubCardInfoDialog.userData?.icon.orEmpty()
                    val sex = clubCardInfoDialog.userData?.sex.orDefault(1)
                    val clubId = clubCardInfoDialog.clubId
                    val userInfo = UserInfo()
                    userInfo.id = uid
                    userInfo.avatar = userAvatar
                    userInfo.nickName = nickName
                    userInfo.sex = sex
                    ServiceLocator.roomService()?.sendGift(clubId, "Team", userInfo)
                }
                4 -> {
                    // Closing here is guarded by isShowing, unlike in the gift branch.
                    if (clubCardInfoDialog.isShowing) {
                        clubCardInfoDialog.dismiss()
                    }
                    val uid = clubCardInfoDialog.userData?.uid.orZeroLong()
                    HomeClubMessageCache.openP2pChat(uid, clubCardInfoDialog.context)
                }
                5, 6 -> {
                    val userInfo = UserInfo()
                    userInfo.id = clubCardInfoDialog.userData?.uid.orZeroLong()
                    // showType carries the call kind: 1 gives the voice button and 2 the video
                    // button in setNewData. anchorFlag gets the same value, or 1 when showType is
                    // absent.
                    userInfo.showType = clubCardInfoDialog.userData?.showType.orZeroInt()
                    userInfo.anchorFlag = clubCardInfoDialog.userData?.showType ?: 1
                    userInfo.price = clubCardInfoDialog.userData?.price.orZeroInt()
                    userInfo.avatar = clubCardInfoDialog.userData?.icon.orEmpty()
                    ServiceLocator.roomService()?.makeOrder(userInfo)
                }
                7 -> {
                    // Enters the room by uid and channelName with a fixed third argument of 0. The
                    // card stays open.
                    ServiceLocator.roomService()?.enterRoom(
                        clubCardInfoDialog.userData?.uid.orZeroLong(),
                        clubCardInfoDialog.userData?.channelName.orEmpty(),
                        0
                    )
                }
            }

        }
    }

}
