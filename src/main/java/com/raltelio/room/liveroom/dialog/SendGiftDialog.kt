/*
 * Shows a bottom sheet for choosing and sending gifts in a room, configured by a scene type and
 * one or many recipient ids. A caller opens it through showForUser or showForTargets, which set
 * sceneId, sceneType, the numeric scene code and targetStars before calling show(). show()
 * restyles the sheet, registers the select_target and PAY_SUCCESS observers, then checks the gift
 * version; that leads to applyGiftResult, which builds one GiftFragment per category listing the
 * current scene, and to loadBagGifts, which appends the backpack tab and then wires the ViewPager2
 * and MagicIndicator. Selecting a gift or a page fills GiftCountAdapter with quick counts, whose
 * taps either send through GiftSender or open SendGiftCountDialog, and dismiss() removes the
 * observers that show() added.
 */
package com.raltelio.room.liveroom.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.account.AccountManager
import app.callback.ResultCallback
import app.eventbus.EventObserverRegistry
import app.eventbus.MultipleEvent
import app.ext.dpToPx
import app.ext.dpToPxInt
import app.ext.formatCount
import app.ext.loadUserAvatar
import app.ext.orDefault
import app.ext.orEmpty
import app.ext.orFalse
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.format.NumberFormatter
import app.gift2.GiftSender
import app.ext.loadImageWithPlaceholder
import app.ui.drawable.DrawableFactory
import app.net.RetrofitManager
import app.network.api3.getGiftApi
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.service.result.GiftResult
import com.raltelio.framework.service.result.GiftVersionResult
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.widget.DinNumTextView
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.pay.PayManager
import com.raltelio.pay.dialog.PayMoneyHalfDialog
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.SelectSendGiftTargetEntity
import com.raltelio.room.liveroom.fragment.GiftFragment
import com.raltelio.room.multiroom.MultiPlayerSortHelper
import com.raltelio.room.multiroom.data.SeatsResult
import com.raltelio.room.multiroom.data.*
import com.raltelio.room.multiroom.dialog.SelectSendGiftTargetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import ui.dialog.BaseDialog

/**
 * Full-screen dialog anchored to the bottom that is also its own MultipleEvent observer, so
 * onChanged receives the select_target events registered in show().
 */
class SendGiftDialog(context: Context) : BaseDialog(
        context,
        R.layout.dialog_send_gift,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
        Gravity.BOTTOM
), Observer<MultipleEvent> {

    /**
     * Quick-count chips for the selected gift; whenever it holds data, position 0 is the custom
     * entry inserted ahead of the parsed counts.
     */
    private val countAdapter = GiftCountAdapter()
    /**
     * Recomputed on every page change from the tab title, then passed to each fragment's pageType
     * and to GiftSender.
     */
    private var sendType = 1 //下载的礼物或者背包礼物 (1: 下载 2:背包)
    private val tabTitles = ArrayList<String>()
    /**
     * Parsed with toInt from the text of a tapped non-custom chip, and read only by the direct
     * send path in the chip listener.
     */
    private var giftCount = 0//选择的礼物的个数
    /**
     * showForUser and showForTargets also map P2P to 4 and ChatRoom to 5; an unlisted scene type
     * keeps the previous value. Fragments are filtered on this code in applyGiftResult.
     */
    private var scene = 1//直播间 (1: 直播间, 2:O2O, 3:组队)
    /**
     * Readable from outside but written only by the two show entry points; forwarded to fragments,
     * GiftSender, the count dialog and the target picker route.
     */
    var sceneId = ""
        private set
    /**
     * Drives the styling in updateStyleForSceneType, the tab title colours, and whether
     * applyGiftResult touches the recipient header.
     */
    private var sceneType = "LivingRoom"
    /**
     * True only after showForTargets; makes applyGiftResult replace the recipient label with the
     * all-seats style.
     */
    private var multiTarget = false
    /**
     * Recipient ids. When it is empty, the direct send path shows a toast instead of sending.
     */
    private var targetStars = ArrayList<Long>()
    /**
     * Created lazily by subscribeEvent with this dialog as the observer, then kept across dismiss
     * and show.
     */
    private var eventHelper: EventObserverRegistry? = null
    private var selectTargetDialog: SelectSendGiftTargetDialog? = null
    private var userInfo: UserInfo? = null
    private var payMoneyDialog: PayMoneyHalfDialog? = null
    private var sendGiftCountDialog: SendGiftCountDialog? = null
    /**
     * Paired by index with tabTitles; both lists are cleared and refilled together in
     * applyGiftResult, and the backpack entry is appended to both in loadBagGifts.
     */
    private var fragments = ArrayList<GiftFragment>()
    /**
     * Fragment of the currently selected page, set in onPageSelected; null until the pager reports
     * its first page.
     */
    private var giftFragment: GiftFragment? = null
    /**
     * Kept in a field so dismiss() can remove the exact instance that show() registered; each
     * payment success refreshes the coin balance.
     */
    private val paySuccessObserver = Observer<Any> {
        loadCoinBalance()
    }

    /**
     * Sets the count chips to scroll horizontally and gives the coin text a coin icon on the left
     * and an arrow on the right.
     */
    init {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = countAdapter
        val coinDrawable = ContextCompat.getDrawable(context, FrameworkR.drawable.icon_yq_coin)
        coinDrawable?.setBounds(0, 0, coinDrawable.minimumWidth, coinDrawable.minimumHeight)
        val arrowDrawable = ContextCompat.getDrawable(context, FrameworkR.drawable.icon_arrow_right)
        coinDrawable?.setBounds(0, 0, coinDrawable.minimumWidth, coinDrawable.minimumHeight)
        findViewById<DinNumTextView>(R.id.textViewCoin).setCompoundDrawablesWithIntrinsicBounds(coinDrawable, null, arrowDrawable, null)
    }

    /**
     * Must follow the setup done by showForUser or showForTargets, because restyling and the gift
     * filter read sceneType and scene. Every call registers the observers again, and dismiss()
     * takes them off.
     */
    override fun show() {
        super.show()
        val window = window
        val params = window?.attributes
        window?.attributes = params
        updateStyleForSceneType()
        subscribeEvent("select_target")
        LiveEventBus.get<Any>("PAY_SUCCESS").observeForever(paySuccessObserver)
        // The version check decides whether to reuse the cached gift list or fetch a fresh one;
        // the coin balance loads independently of it.
        loadGiftVersion()
        loadCoinBalance()
    }

    /**
     * Listeners are attached here once, when the dialog is first created, rather than on every
     * show().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
    }

    /**
     * Builds the registry on first use, so the dialog only starts receiving events once show() has
     * run.
     */
    private fun subscribeEvent(event: String) {
        if (eventHelper == null) {
            eventHelper = EventObserverRegistry(this)
        }
        eventHelper?.observe(event)
    }

    private fun unsubscribeEvent(event: String) {
        eventHelper?.unobserve(event)
    }

    private fun initListener() {
        findViewById<View>(R.id.clickView).setClickDelay {
            dismiss()
        }
        // In a multi-player room this opens the seat picker dialog; otherwise it routes to a
        // target-selection activity, passing sceneId and sceneType.
        findViewById<LinearLayout>(R.id.selectTarget).setClickDelay {
            val isMultiRoom =
                    AccountManager.getRoomInfo().liveRoomData?.status == RoomActiveStatus.MULTI_ROOM.code
            if (isMultiRoom) {
                if (selectTargetDialog == null) {
                    selectTargetDialog = SelectSendGiftTargetDialog(context)
                }
                selectTargetDialog?.listener = object : SelectSendGiftTargetDialog.GiftTargetListener {
                    // A null seat means every seat was chosen: a new dialog is opened in
                    // multi-target mode with every seat uid whose role is 1, excluding the current
                    // user. A chosen seat opens a new single-user dialog built from its nickname,
                    // avatar and uid.
                    override fun onTargetSelected(seatsResult: SeatsResult?) {
                        if (seatsResult == null) {
                            val dialog = SendGiftDialog(context)
                            val selected = arrayListOf<Long>()
                            MultiPlayerSortHelper.seatMap?.forEach { entry ->
                                val uid = entry.value
                                if (uid.getRole() == 1 && uid.getUid() != UserUtils.userId) {
                                    selected.add(uid.getUid())
                                }
                            }
                            dialog.showForTargets(AccountManager.getRoomInfo().roomId.toString(), "MultiLivingRoom", selected)
                        } else {
                            val dialog = SendGiftDialog(context)
                            val info = UserInfo()
                            info.nickName = seatsResult.getNickname().orEmpty()
                            info.avatar = seatsResult.getAvatar().orEmpty()
                            info.id = seatsResult.getUid().orZeroLong()
                            dialog.showForUser(AccountManager.getRoomInfo().roomId.toString(), "MultiLivingRoom", info)
                        }
                    }
                }
                // Preselects the current recipient's id, if any, and does not reopen a picker that
                // is already showing.
                if (!selectTargetDialog?.isShowing.orFalse()) {
                    selectTargetDialog?.showWithSelection(userInfo?.id)
                }
                // This sheet closes as soon as the picker appears; the choice is handled by the
                // fresh SendGiftDialog created in the listener.
                dismiss()
            } else {
                ARouter.getInstance().build("/room/SelectSendGiftTargetActivity")
                    .withString("chat_account_id", sceneId)
                    .withString("scene_type", sceneType)
                    .navigation(ActivityHolder.getActivity(context))
            }
        }
        // The recharge dialog is created once and reused; after a payment, the PAY_SUCCESS
        // observer reloads the balance shown here.
        findViewById<DinNumTextView>(R.id.textViewCoin).setClickDelay {
            if (payMoneyDialog == null) {
                payMoneyDialog = PayMoneyHalfDialog(context)
            }
            if (!payMoneyDialog?.isShowing.orFalse())
                payMoneyDialog?.show()
        }
        // Position 0 is always the custom chip; the other positions send that chip's count at
        // once.
        countAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                // The custom path closes this sheet and hands its current gift, scene and
                // recipients to SendGiftCountDialog, which then takes over sending.
                dismiss()
                if (sendGiftCountDialog == null) {
                    sendGiftCountDialog = SendGiftCountDialog(context)
                }
                sendGiftCountDialog?.gift = giftFragment?.selectedGift
                sendGiftCountDialog?.giftCount = sendType
                sendGiftCountDialog?.source = sceneId
                sendGiftCountDialog?.number = scene
                // Hands over the same list object, so later changes to targetStars are also seen
                // by the count dialog.
                sendGiftCountDialog?.selectedUserIds = targetStars
                sendGiftCountDialog?.roomType = sceneType
                sendGiftCountDialog?.listener = object : SendGiftCountDialog.OnGiftSentListener {
                    override fun onGiftSent() {
                        dismiss()
                    }
                }
                sendGiftCountDialog?.show()
            } else {
                // A chip reading "10" sets giftCount to 10 before the send below.
                giftCount = countAdapter.getItem(position).toInt()
                // Does nothing when no page is selected or its fragment has no selected gift.
                val gift: GiftResult.GiftData.Gift = giftFragment?.selectedGift ?: return@setOnItemClickListener
                // The toast wording differs for the multi-player room, where targets come from the
                // seats instead of a manual pick.
                if (targetStars.isEmpty()) {
                    showToastOnMain(if (sceneType == "MultiLivingRoom") "当前麦上无可送礼艺人" else "尚未选择送礼对象")
                    return@setOnItemClickListener
                }
                // A successful send closes the sheet; a failed send leaves it open with nothing
                // else done.
                GiftSender.sendGift(
                        context,
                        targetStars,
                        gift,
                        giftCount,
                        sendType,
                        scene,
                        sceneId,
                        { dismiss() },
                        { })
            }
        }
    }

    /**
     * Builds one tab title per fragment from tabTitles at the same index, with a rounded white
     * underline. Tapping a title moves the pager, and MagicIndicatorHelper keeps the indicator in
     * step with pager scrolling.
     */
    private fun setupMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        // Places the selected title 15% of the way across the strip when the navigator scrolls.
        commonNavigator.scrollPivotX = 0.15f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = fragments.size
            override fun getIndicator(context: Context): IPagerIndicator {
                val lineIndicator = LinePagerIndicator(context)
                lineIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                lineIndicator.xOffset = dpToPx(7f)
                lineIndicator.yOffset = dpToPx(3f)
                lineIndicator.roundRadius = dpToPx(24f)
                lineIndicator.setColors(ContextCompat.getColor(context, FrameworkR.color.white))
                return lineIndicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = SimplePagerTitleView(context)
                pagerTitleView.text = tabTitles[index]
                pagerTitleView.textSize = 14f
                // ChatRoom and Team use grey titles for the light sheet; both other branches use
                // translucent and full white for the dark sheet.
                when (sceneType) {
                    "ChatRoom", "Team" -> {
                        pagerTitleView.normalColor =
                                ContextCompat.getColor(context, FrameworkR.color.color_999999)
                        pagerTitleView.selectedColor =
                                ContextCompat.getColor(context, FrameworkR.color.color_333333)
                    }
                    "MultiLivingRoom" -> {
                        pagerTitleView.normalColor =
                                ContextCompat.getColor(context, FrameworkR.color.color_50_FFFFFF)
                        pagerTitleView.selectedColor =
                                ContextCompat.getColor(context, FrameworkR.color.white)
                    }
                    else -> {
                        pagerTitleView.normalColor = ContextCompat.getColor(context, FrameworkR.color.color_50_FFFFFF)
                        pagerTitleView.selectedColor = ContextCompat.getColor(context, FrameworkR.color.white)
                    }
                }
                pagerTitleView.setOnClickListener {
                    findViewById<ViewPager2>(R.id.viewPager).currentItem = index
                }
                return pagerTitleView
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator).setNavigator(commonNavigator)
        MagicIndicatorHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator),
                findViewById<ViewPager2>(R.id.viewPager))
    }

    /**
     * Builds the pager from the fragments already prepared, so it has to run after applyGiftResult
     * and loadBagGifts have filled the list. The host activity must be a FragmentActivity because
     * of the cast.
     */
    private fun setupViewPager() {
        findViewById<ViewPager2>(R.id.viewPager).adapter = object : FragmentStateAdapter(
                ActivityHolder.getActivity(context) as FragmentActivity) {
            override fun getItemCount(): Int = fragments.size

            // Returns the instance built in createGiftFragment instead of a new one, so the
            // listener and arguments set there stay attached.
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Makes the new page current, selects its first gift, pushes the current sendType,
            // scene, recipients and room type into it, then rebuilds the chips for that gift.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                giftFragment = fragments[position]
                giftFragment?.selectFirstGift()
                // Example: with titles of two categories followed by the backpack, position 2
                // gives sendType 2 and positions 0 and 1 give 1.
                sendType = if (tabTitles[position] == "背包") 2 else 1
                giftFragment?.pageType = sendType
                giftFragment?.scene = scene
                giftFragment?.stars = targetStars.toLongArray()
                giftFragment?.roomType = sceneType
                val selectedGift = giftFragment?.selectedGift
                val isContinuous = selectedGift?.continuous.orFalse()
                // Gifts that are not continuous have no quick counts, so the chip row is emptied
                // and hidden.
                if (!isContinuous) {
                    countAdapter.setNewInstance(null)
                    findViewById<ConstraintLayout>(R.id.layoutGiftCount).setVisibleOrGone(false)
                    return
                }
                // A null or empty parse leaves only the custom chip. Three parsed counts make four
                // chips and keep shadowView hidden; four counts make five chips and show it.
                var gCount = NumberFormatter.splitGiftCount(selectedGift?.continuousCounts)
                if (gCount.isNullOrEmpty()) {
                    gCount = ArrayList()
                }
                gCount.add(0, "自定义")
                findViewById<View>(R.id.shadowView).setVisibleOrGone(gCount.size > 4)
                findViewById<ConstraintLayout>(R.id.layoutGiftCount).setVisibleOrGone(true)
                countAdapter.setNewInstance(gCount)
            }
        })
        // Keeps one page on each side of the current one alive.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 1
        findViewById<ViewPager2>(R.id.viewPager).requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Fragment arguments take a snapshot of sceneId, targetStars and scene at creation time; later
     * recipient changes reach only the current page, through its stars property.
     */
    private fun createGiftFragment(gifts: ArrayList<GiftResult.GiftData.Gift>?): GiftFragment {
        val giftFragment = GiftFragment()
        giftFragment.listener = object : GiftFragment.GiftListener {
            override fun onSent() {
                dismiss()
            }

            // Same chip rebuild as onPageSelected, run here whenever the user picks another gift
            // inside a page.
            override fun onGiftSelected(gift: GiftResult.GiftData.Gift) {
                val continuous = gift?.continuous.orFalse()
                if (!continuous) {
                    countAdapter.setNewInstance(null)
                    findViewById<ConstraintLayout>(R.id.layoutGiftCount).setVisibleOrGone(false)
                } else {
                    var gCount = NumberFormatter.splitGiftCount(gift?.continuousCounts)
                    if (gCount.isNullOrEmpty()) {
                        gCount = ArrayList()
                    }
                    gCount.add(0, "自定义")
                    findViewById<View>(R.id.shadowView).setVisibleOrGone(gCount.size > 4)
                    findViewById<ConstraintLayout>(R.id.layoutGiftCount).setVisibleOrGone(true)
                    countAdapter.setNewInstance(gCount)
                }
            }
        }
        val args = Bundle()
        args.putParcelableArrayList("gifts_key", gifts)
        args.putString("scene_id", sceneId)
        args.putLongArray("stars", targetStars.toLongArray())
        args.putInt("scene", scene)
        giftFragment.arguments = args
        return giftFragment
    }

    /**
     * On success the result is applied and cached for the next version check; on failure the sheet
     * is left without tabs.
     */
    private fun loadGifts() {
        getGiftApi(RetrofitManager).getGifts().enqueue(object : ResultCallback<GiftResult> {
            override fun onSuccess(result: GiftResult?) {
                applyGiftResult(result)
                DevicesCache.gift = result
            }

            override fun onFailure(result: GiftResult?) {}
        })
    }

    /**
     * A new version clears the cache and fetches; a matching version reuses the cache unless it is
     * null or its data is empty. Example: if both the stored and returned versions are null, they
     * match and only the cache contents decide. A failed check does nothing.
     */
    private fun loadGiftVersion() {
        getGiftApi(RetrofitManager).getGiftVersion().enqueue(object : ResultCallback<GiftVersionResult> {
            override fun onSuccess(result: GiftVersionResult?) {
                val version = result?.data
                if (version != DevicesCache.giftVersion) {
                    DevicesCache.giftVersion = result?.data
                    DevicesCache.gift = null
                    loadGifts()
                } else {
                    if (DevicesCache.gift == null || DevicesCache.gift?.data.isNullOrEmpty()) {
                        loadGifts()
                    } else {
                        applyGiftResult(DevicesCache.gift)
                    }
                }
            }

            override fun onFailure(result: GiftVersionResult?) {}
        })
    }

    /**
     * The backpack tab is appended only when the request succeeds; both outcomes then wire the
     * pager and indicator, so the category tabs appear even when the backpack request fails.
     */
    private fun loadBagGifts() {
        getGiftApi(RetrofitManager).bagGifts.request({ result ->
            tabTitles.add("背包")
            fragments.add(createGiftFragment(result?.data))
            setupViewPager()
            setupMagicIndicator()
        }, {
            setupViewPager()
            setupMagicIndicator()
        })
    }

    /**
     * A missing response or coin value shows as zero.
     */
    private fun loadCoinBalance() {
        PayManager.getRemainCoin {
            val balance = it?.data?.coin.orZeroLong()
            findViewById<DinNumTextView>(R.id.textViewCoin).text = balance.formatCount()
        }
    }

    /**
     * Single-recipient entry point. The recipient is added only when its id is above 0; otherwise
     * targetStars stays empty until a target is picked.
     */
    fun showForUser(sceneId: String, sceneType: String, userInfo: UserInfo) {
        multiTarget = false
        this.sceneId = sceneId
        this.sceneType = sceneType
        this.userInfo = userInfo
        when (sceneType) {
            "LivingRoom", "MultiLivingRoom" -> scene = 1
            "O2O" -> scene = 2
            "P2P" -> scene = 4
            "Team" -> scene = 3
            "ChatRoom" -> scene = 5
        }
        targetStars.clear()
        if (userInfo.id > 0) {
            targetStars.add(userInfo.id)
        }
        this.show()
    }

    /**
     * Multi-recipient entry point. The caller's list becomes targetStars itself, so later changes
     * in onChanged also change the caller's list.
     */
    fun showForTargets(sceneId: String, sceneType: String, targetStars: ArrayList<Long>) {
        multiTarget = true
        this.sceneId = sceneId
        this.sceneType = sceneType
        when (sceneType) {
            "LivingRoom", "MultiLivingRoom" -> scene = 1
            "O2O" -> scene = 2
            "P2P" -> scene = 4
            "Team" -> scene = 3
            "ChatRoom" -> scene = 5
        }
        this.targetStars.clear()
        this.targetStars = targetStars
        this.show()
    }

    /**
     * The recipient header is updated only for ChatRoom, Team and MultiLivingRoom, the scene types
     * whose style shows the target row. The tabs are then rebuilt from the categories whose scenes
     * contain the current scene code.
     */
    private fun applyGiftResult(result: GiftResult?) {
        if (sceneType == "ChatRoom" || sceneType == "Team" || sceneType == "MultiLivingRoom") {
            findViewById<RoundImageView>(R.id.imageViewAvatar).setVisibleOrGone(userInfo?.avatar?.isNotEmpty().orFalse())

            findViewById<RoundImageView>(R.id.imageViewAvatar).loadUserAvatar(userInfo?.avatar, userInfo?.sex)

            // Without a nickname, the label falls back to the prompt to choose a recipient.
            findViewById<TextView>(R.id.textViewTargetName).text = userInfo?.nickName.orDefault("选择送礼对象")
            // Multi-target mode overrides the nickname set above with the all-seats label, a pink
            // text colour and a pink pill background.
            if (multiTarget) {
                findViewById<TextView>(R.id.textViewTargetName).setTextColor(ContextCompat.getColor(context,
                        FrameworkR.color.color_FF639D))
                findViewById<TextView>(R.id.textViewTargetName).text = "全麦艺人"
                findViewById<ImageView>(R.id.imageViewArrow).setImageResource(FrameworkR.drawable.icon_arrow_right_grey)
                findViewById<LinearLayout>(R.id.selectTarget).background = DrawableFactory.createSolidDrawable(
                        context,
                        FrameworkR.color.color_20_FF639D, 16f)
            }
            // Without an avatar, the target pill sits flush; with one, a negative 18dp left margin
            // pulls the pill over the avatar, and 8dp of padding keeps the name clear of it.
            if (userInfo?.avatar == null || userInfo!!.avatar!!.isEmpty()) {
                findViewById<LinearLayout>(R.id.selectTarget).apply {
                    val params = this.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(0, 0, 0, 0)
                    this.layoutParams = params
                }
                findViewById<TextView>(R.id.textViewTargetName).setPadding(0, 0, 0, 0)
            } else {
                findViewById<LinearLayout>(R.id.selectTarget).apply {
                    val params = this.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(dpToPxInt(-18), 0, 0, 0)
                    this.layoutParams = params
                }
                findViewById<TextView>(R.id.textViewTargetName).setPadding(dpToPxInt(8),
                        0, 0, 0)
            }
        }
        // Clearing both lists together keeps titles and fragments paired by index.
        tabTitles.clear()
        fragments.clear()
        result?.data?.forEach {
            // A category with null or empty scenes is never shown. Example: scenes [1, 3] appear
            // for scene 3 but not for scene 2.
            if (!it.scenes.isNullOrEmpty() && it.scenes.contains(scene)) {
                tabTitles.add(it.name)
                fragments.add(createGiftFragment(it.gifts))
            }
        }
        // The backpack tab is added last, after the normal categories. The pager and indicator are
        // wired up once the backpack request completes.
        loadBagGifts()
    }

    /**
     * Picks one of three looks: a light sheet with the target row for ChatRoom and Team, a dark
     * sheet with the target row for MultiLivingRoom, and a dark sheet with the row removed for
     * every other type.
     */
    private fun updateStyleForSceneType() {
        when (sceneType) {
            "ChatRoom", "Team" -> {
                findViewById<ConstraintLayout>(R.id.contentView).background =
                        ContextCompat.getDrawable(context, FrameworkR.drawable.default_white_corner_16)
                findViewById<View>(R.id.bottomView).background =
                        DrawableFactory.createSolidRounded(0f, "#FFFFFF")
                // setVisibleOrInvisible reserves the row's space, unlike the gone-based calls in
                // the other branches.
                findViewById<ConstraintLayout>(R.id.layoutSelect).setVisibleOrInvisible(true)
                findViewById<TextView>(R.id.textViewTargetName).text = "选择送礼对象"
                findViewById<DinNumTextView>(R.id.textViewCoin).setTextColor(ContextCompat.getColor(
                        context,
                        FrameworkR.color.color_333333))
                findViewById<View>(R.id.shadowView).background = DrawableFactory.createThreeColorGradient(
                        context,
                        FrameworkR.color.color_00_FFFFFF,
                        FrameworkR.color.color_09_FFFFFF,
                        FrameworkR.color.white
                )
                findViewById<View>(R.id.dividerViewOne).setBackgroundColor(
                        ContextCompat.getColor(context,
                                FrameworkR.color.color_F5F5F5))
                findViewById<View>(R.id.dividerViewTwo).setBackgroundColor(
                        ContextCompat.getColor(context,
                                FrameworkR.color.color_F5F5F5))
            }
            "MultiLivingRoom" -> {
                //多人播送礼物弹窗
                findViewById<ConstraintLayout>(R.id.contentView).background =
                    ContextCompat.getDrawable(context, FrameworkR.drawable.default_black_corner_16)
                findViewById<View>(R.id.bottomView).background =
                    DrawableFactory.createSolidRounded(0f, "#000000")
                findViewById<ConstraintLayout>(R.id.layoutSelect).setVisibleOrGone(true)
                findViewById<LinearLayout>(R.id.selectTarget).background =
                    DrawableFactory.createSolidDrawable(context, FrameworkR.color.color_10_FFFFFF, 16f)
                findViewById<TextView>(R.id.textViewSendTo).setTextColor(
                    ContextCompat.getColor(context, FrameworkR.color.white)
                )
                findViewById<TextView>(R.id.textViewTargetName).setTextColor(
                    ContextCompat.getColor(context, FrameworkR.color.color_50_FFFFFF)
                )
                findViewById<ImageView>(R.id.imageViewArrow).setImageResource(FrameworkR.drawable.icon_arrow_right_grey)
                findViewById<DinNumTextView>(R.id.textViewCoin).setTextColor(
                    ContextCompat.getColor(
                        context,
                        FrameworkR.color.color_80_FFFFFF
                    )
                )
                findViewById<View>(R.id.dividerViewOne).setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        FrameworkR.color.color_10_FFFFFF
                    )
                )
                findViewById<View>(R.id.dividerViewTwo).setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        FrameworkR.color.color_10_FFFFFF
                    )
                )
            }
            else -> {
                findViewById<ConstraintLayout>(R.id.contentView).background =
                        ContextCompat.getDrawable(context, FrameworkR.drawable.default_black_corner_16)
                findViewById<View>(R.id.bottomView).background =
                        DrawableFactory.createSolidRounded(0f, "#000000")
                findViewById<ConstraintLayout>(R.id.layoutSelect).setVisibleOrGone(false)
                findViewById<DinNumTextView>(R.id.textViewCoin).setTextColor(ContextCompat.getColor(
                        context,
                        FrameworkR.color.color_80_FFFFFF
                ))
                findViewById<View>(R.id.dividerViewOne).setBackgroundColor(
                        ContextCompat.getColor(context,
                                FrameworkR.color.color_10_FFFFFF))
                findViewById<View>(R.id.dividerViewTwo).setBackgroundColor(
                        ContextCompat.getColor(context,
                                FrameworkR.color.color_10_FFFFFF))
            }
        }
    }


    /**
     * Replaces the recipients with the single uid from a select_target event; if the uid is null,
     * the list is left empty. Only the current page receives the new ids, and the header is
     * redrawn with the name and avatar.
     */
    override fun onChanged(event: MultipleEvent) {
        if (event.eventName == "select_target") {
            val target = event.data as? SelectSendGiftTargetEntity
            if (target == null) return
            if (targetStars.size > 0) {
                targetStars.clear()
            }
            target.data?.uid?.let {
                targetStars.add(it)
            }
            giftFragment?.stars = targetStars.toLongArray()
            findViewById<RoundImageView>(R.id.imageViewAvatar).setVisibleOrInvisible(true)
            findViewById<LinearLayout>(R.id.selectTarget).apply {
                val params = this.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(dpToPxInt(-18), 0, 0, 0)
                this.layoutParams = params
            }
            findViewById<TextView>(R.id.textViewTargetName).setPadding(dpToPxInt(8), 0, 0, 0)
            findViewById<TextView>(R.id.textViewTargetName).text = target.data?.nickname.orEmpty()
            if (target.data?.icon.isNullOrEmpty()) {
                // With no icon, sex 1 shows the male default avatar and any other value the female
                // one.
                if (target.data?.sex == 1) {
                    findViewById<RoundImageView>(R.id.imageViewAvatar).setImageResource(FrameworkR.drawable.icon_default_avatar_male)
                } else {
                    findViewById<RoundImageView>(R.id.imageViewAvatar).setImageResource(FrameworkR.drawable.icon_default_avatar_female)
                }
            } else {
                findViewById<RoundImageView>(R.id.imageViewAvatar).loadImageWithPlaceholder(target.data?.icon.orEmpty(), FrameworkR.drawable.icon_default_avatar_male, FrameworkR.drawable.icon_default_avatar_male, FrameworkR.drawable.icon_default_avatar_male)
            }
        }
    }

    /**
     * Removes both subscriptions made in show(); the registry stays, so the next show() can
     * subscribe again.
     */
    override fun dismiss() {
        super.dismiss()
        unsubscribeEvent("select_target")
        LiveEventBus.get<Any>("PAY_SUCCESS").removeObserver(paySuccessObserver)
    }

    companion object

    /**
     * Chip adapter: position 0 shows its text unchanged, and every other position wraps its count
     * in the send template. Size and margins are applied only when the text view's params are
     * RecyclerView.LayoutParams, that is, when it is the item root.
     */
    class GiftCountAdapter : BaseQuickAdapter<String, BaseHolder>(R.layout.item_send_gift_count) {
        override fun convert(holder: BaseHolder, item: String) {
            holder.containerView.apply {
                if (holder.layoutPosition == 0) {
                    findViewById<TextView>(R.id.textViewGiftCount).text = item
                } else {
                    findViewById<TextView>(R.id.textViewGiftCount).text = "送${item}个"
                }
                findViewById<TextView>(R.id.textViewGiftCount).background = DrawableFactory.createRadiusGradient(16f)
                findViewById<TextView>(R.id.textViewGiftCount).layoutParams.apply {
                    if (this is RecyclerView.LayoutParams) {
                        // Each chip is fixed at 80dp by 34dp with an 8dp left gap and 10dp above
                        // and 17dp below.
                        this.width = dpToPxInt(80)
                        this.height = dpToPxInt(34)
                        this.setMargins(dpToPxInt(8), dpToPxInt(10), 0, dpToPxInt(17))
                    }
                }
            }
        }
    }
}
