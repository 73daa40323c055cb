/*
 * Drives the screen a host sees before going live, where a three-page pager picks video, voice or
 * screen-share mode and the host can edit the title and cover. onViewCreated sets up the pager,
 * tab indicator, click handlers and an RTC preview controller, then fetches room info to fill in
 * the title and cover state. For video or voice, RoomLiveManager opens the room, a three-second
 * scaling countdown runs, and only then is the preview surface moved into the controller and the
 * RTC channel joined. Screen sharing instead routes to a permission screen and starts the live
 * view when a "screen_share_success" event arrives. A socket listener, a network listener and a
 * delayed dialog on a main-thread handler handle forced stops and network loss; onDestroyView
 * cancels the countdown and the pending dialog and removes the pager, network and socket
 * listeners.
 */
package com.raltelio.room.liveroom.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import app.ext.dpToPx
import app.ext.parseColor

import ui.dialog.AlertDialogBuilder

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.check.NetWorkStateHelper
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay
import com.raltelio.framework.utils.ext.removeFromParent
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.framework.utils.socket.SocketManager
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.widget.indicator.GradientLinePagerindicator
import com.raltelio.framework.widget.indicator.MagicIndicatorHelper
import com.raltelio.framework.widget.indicator.ScaleTransitionPagerTitleView
import com.raltelio.live.base.BaseControllerView
import com.raltelio.live.base.LiveRoomDataResult
import com.raltelio.room.R
import com.raltelio.room.liveroom.view.RoomSurfaceView
import com.raltelio.room.utils.RoomLiveManager
import com.raltelio.rtc.config.Config
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus

import app.network.api3.roomApi
import app.net.RetrofitManager
import app.callback.ResultCallback
import app.gift2.RoomControllerManager
import app.rtc.VideoRtcManager
import route.RouteKeys
import android.animation.AnimatorListenerAdapter as SimpleAnimatorListener
import app.gift2.setControllerData

import app.account.AccountManager
import live.SocketListener

import app.util.KeyboardUtils
import app.log.Logger
import app.util.ToastUtils

import kotlinx.android.synthetic.main.fragment_star_broad_cast.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import app.ext.loadImage
import app.ext.loadImageWithPlaceholder
import app.network.NetworkStateListener
import app.storage.AppStorage

/**
 * 开播首页
 */
class StarBroadCastFragment : BaseRoomFragment(), NetworkStateListener {


    override fun getLayoutId(): Int = R.layout.fragment_star_broad_cast

    /**
     * Created in initViewPager; it holds one LiveItem per tab, in the same order as tabTitles.
     */
    lateinit var liveAdapter: LiveAdapter

    /**
     * Built in initRoom with its UI layer hidden; startLive makes that UI visible and hosts the
     * preview surface inside it.
     */
    lateinit var roomControllerView: BaseControllerView

    /**
     * Preview surface taken from roomControllerView; it stays in the preview frame until startLive
     * re-parents it into the controller's surface layout.
     */
    lateinit var surface: RoomSurfaceView

    /**
     * Kept so onDestroyView can cancel a running countdown; cancelling also stops onFinish from
     * starting the broadcast.
     */
    private var countDownAnimator: ValueAnimator? = null

    /**
     * Page index of the video tab and its adapter item type, matching the first entry of
     * tabTitles.
     */
    var videoType = 0

    val TAG = "StarBroadCastFragment"

    /**
     * Cover-status values compared against currentState: 1 means under review, 0 means no cover
     * uploaded yet, and 2 is used when the server sends no status.
     */
    val reviewingState = 1

    var coverUploadState = 0

    val defaultState = 2

    /**
     * Starts at 0, the upload state, until loadRoomData overwrites it with the server's
     * coverStatus.
     */
    var currentState = coverUploadState

    val tabTitles = listOf("视频", "语音", "游戏")

    /**
     * Live type sent to RoomLiveManager, which is not the page index: page 0 (video) maps to 2,
     * page 1 (voice) to 1 and page 2 (screen share) to 3. The default of 2 matches the video page.
     */
    var liveType = 2

    /**
     * Cancels or unregisters what this fragment started, so no countdown, timeout dialog or
     * listener can touch views after they are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownAnimator?.cancel()
        mainHandler.removeCallbacks(pauseRunnable)
        viewPager2?.unregisterOnPageChangeCallback(pageChangeCallback)
        NetWorkStateHelper.removeListener(this)
        SocketManager.removeParser(socketCallback)
    }

    /**
     * When the socket parser fires, the broadcast is marked as not started and stopLive shows the
     * close-room info unless RoomLiveManager already reports it stopped.
     */
    private val socketCallback = SocketListener {
        RoomLiveManager.liveStarted = false
        stopLive()
    }

    /**
     * The order matters: initViewPager must run before initIndicator binds to the pager, and
     * initRoom must assign surface before any page callback or startLive uses it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        initIndicator()
        initClick()
        initRoom()
        loadRoomData()
    }

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        return false
    }

    /**
     * The adapter list order fixes the page order: video, voice, screen share, at indices 0, 1 and
     * 2.
     */
    private fun initViewPager() {
        liveAdapter = LiveAdapter()
        liveAdapter.setList(listOf(LiveItem(videoType), LiveItem(audioType), LiveItem(screenShareType)))
        viewPager2?.adapter = liveAdapter
        viewPager2?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager2?.isUserInputEnabled = false // 禁止滑动，改为点击切换
        viewPager2?.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Switching tabs changes the start button text, the surface's room mode and the RTC video
     * config, and records the matching liveType for the start click.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Only the video page attaches the RTC render view to the surface. Voice and screen
            // share turn the video config off and call startVideo.
            if (position == videoType) {
                tvStartLive?.text = "开始视频直播"
                surface.updateLiveRoomInfo(2, AccountManager.currentLive().roomInfo())
                VideoRtcManager.obtain().setConfig(Config.VIDEO, true)
                VideoRtcManager.obtain().setRenderView(surface.surface)
                liveType = 2
            } else if (position == audioType) {
                tvStartLive?.text = "开始语音直播"
                surface.updateLiveRoomInfo(1, AccountManager.currentLive().roomInfo())
                VideoRtcManager.obtain().setConfig(Config.VIDEO, false)
                VideoRtcManager.obtain().startVideo()
                liveType = 1
            } else {
                tvStartLive?.text = "开始录屏直播"
                surface.updateLiveRoomInfo(3, AccountManager.currentLive().roomInfo())
                VideoRtcManager.obtain().setConfig(Config.VIDEO, false)
                VideoRtcManager.obtain().startVideo()
                liveType = 3
            }
        }
    }

    /**
     * Builds one title per entry in tabTitles, under a 12dp by 4dp gradient line indicator with
     * rounded ends.
     */
    private fun initIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabTitles.size // 获取有多少个类型的标签页
            override fun getIndicator(context: Context): IPagerIndicator { // 返回指示器
                val indicator = GradientLinePagerindicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 4f.dpToPx()
                indicator.lineWidth = 12f.dpToPx()
                indicator.lineHeight = 4f.dpToPx()
                indicator.roundRadius = 24f.dpToPx()
                indicator.setGradientColors("#6A8FFF".parseColor(), "#60D3FF".parseColor())
                return indicator
            }

            override fun getTitleView(context: Context, i: Int): IPagerTitleView { // 返回标签
                val textView = ScaleTransitionPagerTitleView(context)
                textView.text = tabTitles[i]
                textView.textSize = 18f
                textView.normalColor = "#FFFFFF".parseColor()
                textView.selectedColor = "#FFFFFF".parseColor()
                textView.setOnClickListener {
                    // Because user swiping is disabled, tapping a title is the only way to change
                    // pages.
                    viewPager2.currentItem = i /// 可以点击切换
                }
                return textView
            }
        }
        magicIndicator?.navigator = commonNavigator
        MagicIndicatorHelper.bind(magicIndicator, viewPager2)
    }

    /**
     * The cover click reloads room data after an upload so that the status text and image follow
     * the new cover state.
     */
    private fun initClick() {
        ivEdit.setOnClickListener {
            KeyboardUtils.showSoftInput(editLiveTitle, it.context)
        }
        frameCover.setOnClickListener {
            if (currentState != reviewingState) { // 审核中不能更换封面
                RoomLiveManager.showPicUpload(activityContext) {
                    loadRoomData()
                }
            }
        }
        ivLiveClose.setOnClickListener {
            activity?.finish()
        }
        // clickDelay wraps the start action. Screen sharing leaves this screen with the edited
        // title, while video and voice wait for RoomLiveManager's callback before the countdown
        // starts.
        tvStartLive.clickDelay {
            if (liveType == 3) { // 屏幕分享
                // 屏幕分享的入口
                ARouter.getInstance().build("/room/ScreenSharePermissionActivity")
                    .withString(RouteKeys.liveTitleKey(), editLiveTitle.text.toString())
                    .navigation()
            } else {
                // The callback's channelData supplies the room token that VideoRtcManager uses to
                // join the current live's channel once the countdown finishes.
                RoomLiveManager.startLiveRoom(editLiveTitle.text.toString(), liveType) { channelData ->
                    startCountDownAction {
                        startLive()
                        VideoRtcManager.obtain().startLiveRoom(
                            AccountManager.currentLive().channelId(),
                            channelData!!.roomToken,
                            true
                        )
                    }
                }
            }
        }
    }

    private fun initRoom() {  // 创建视频预览窗
        // The controller view and its data both come from the current live held by AccountManager.
        roomControllerView = RoomControllerManager.createControllerView(AccountManager.currentLive(), activityContext)
        RoomControllerManager.createControllerData(AccountManager.currentLive(), activityContext).also { controllerBean ->
            roomControllerView.setControllerData(controllerBean)
        }
        // INVISIBLE still keeps the layout's space while the preview screen is showing.
        roomControllerView.setUiLayoutVisibility(View.INVISIBLE)
        frameRoom.addView(roomControllerView)
        roomControllerView.setImmersionBar(this)
        surface = roomControllerView.getSurfaceContentView<RoomSurfaceView>()
        // 断网后弹窗提示的等待秒数
        networkOutTime = AppStorage.getString("live_network_out_time", "30").toLong()
        // These registrations are paired with removals in onDestroyView, where the socket parser
        // and network listener are removed.
        SocketManager.addParser(socketCallback)
        NetWorkStateHelper.addListener(this)
        // observe is tied to this fragment's lifecycle, so the live view opens only while the
        // fragment is active.
        LiveEventBus.get<String>("screen_share_success").observe(this) {
            startLive()
        }
        // 已在直播中则直接进入直播界面
        if (RoomLiveManager.isLiving() || RoomLiveManager.isScreenSharing()) {
            // This skips the preview and countdown entirely when a broadcast or screen share is
            // already running.
            startLive()
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Seconds to wait after a disconnect before showing the network dialog; initRoom replaces the
     * default from storage.
     */
    private var networkOutTime = 30L
    /**
     * Removing before posting keeps at most one pending timeout. For example, with the stored
     * value "30" the dialog appears 30 × 1000 = 30000 ms after the last disconnect, unless
     * onConnected clears it first.
     */
    override fun onDisconnected() {
        mainHandler.removeCallbacks(pauseRunnable)
        mainHandler.postDelayed(pauseRunnable, networkOutTime * 1000)
    }

    /**
     * The request is bound to the fragment lifecycle and configured with setRetry(3, 3000). A
     * failure is ignored, so the title and cover keep whatever they showed before.
     */
    private fun loadRoomData() {
        RetrofitManager.roomApi().getLiveRoomInfo(UserUtils.userId)
            .bindLifecycle(lifecycle).setRetry(3, 3000).enqueue(object : ResultCallback<DataResult<LiveRoomDataResult>> {
            override fun onFailure(result: DataResult<LiveRoomDataResult>?) {
            }

            // A missing coverStatus falls back to defaultState (2), which shows the "change cover"
            // text with coverPicUrl.
            override fun onSuccess(result: DataResult<LiveRoomDataResult>?) {
                result?.data?.let {
                    AccountManager.currentLive().updateRoomData(it)
                    it.coverStatus?.let { status ->
                        currentState = status.toInt()
                    } ?: run { currentState = defaultState }
                    // Without a server title, the text becomes the user's nickname followed by
                    // "正在直播". If the nickname is missing as well, only "正在直播" is shown.
                    editLiveTitle.setText(it.title ?: "${UserUtils.userInfo?.nickName ?: ""}正在直播")
                    // While the cover is under review, the audit cover is shown instead of the
                    // current one, and the frame click above refuses new uploads.
                    if (currentState == reviewingState) {
                        tvPicStatus.text = "审核中"
                        rivStarCover.loadImageWithPlaceholder(it.auditCover, R.drawable.room_cover_default)
                    } else if (currentState == coverUploadState) {
                        tvPicStatus.text = "上传封面"
                        rivStarCover.loadImageWithPlaceholder(it.coverPicUrl, R.drawable.room_cover_default)
                    } else {
                        tvPicStatus.text = "更换封面"
                        rivStarCover.loadImageWithPlaceholder(it.coverPicUrl, R.drawable.room_cover_default)
                    }
                }
            }
        })
    }

    /**
     * Number shown in the countdown overlay; the runnable lowers it once per second.
     */
    var countDownSeconds = 3

    // 创建一个独立的 Runnable
    private val countDownRunnable = object : Runnable {
        // It reposts itself every second with no end condition of its own, so it keeps running
        // until the animator's update listener removes it.
        override fun run() {
            countDownSeconds -= 1 // 减1
            tvCountDown?.text = countDownSeconds.toString() // 更新UI
            // 继续下一秒
            tvCountDown?.handler?.postDelayed(this, 1000)
        }
    }

    /**
     * The text shows 3 at once and the first tick comes after one second, in step with the
     * animator's first one-second cycle.
     */
    private fun startCountDownAction(onFinish: () -> Unit) {
        countDownLayout.visibility = View.VISIBLE
        tvCountDown.text = countDownSeconds.toString()
        tvCountDown?.handler?.postDelayed(countDownRunnable, 1000)

        // Each cycle scales the text from 1 to 2 and back to 1. With repeatCount 2 there are three
        // cycles of 1000 ms, about 3 s in total.
        countDownAnimator = ValueAnimator.ofFloat(1f, 2f, 1f)
        Logger.debug(TAG, "startLiveCountDown------")
        countDownAnimator?.apply {
            repeatCount = 2
            duration = 1000
            addUpdateListener { animation ->
                val fraction = animation.animatedFraction
                val value = animation.animatedValue as Float // 获取当前的缩放值
                tvCountDown.scaleX = value // 设置X轴缩放
                tvCountDown.scaleY = value // 设置Y轴缩放
                Logger.debug(TAG, "startLiveCountDown fraction :$fraction")
                // 动画进度到达终点时停止计时
                if (fraction == 1f) {
                    // This ends the tick loop and hides the overlay before onAnimationEnd fires.
                    tvCountDown?.handler?.removeCallbacksAndMessages(null)
                    Logger.info(TAG, "startLiveCountDown fraction : 1")
                    countDownLayout.visibility = View.GONE // 然后隐藏视图
                }
            }
            // Android calls onAnimationEnd after onAnimationCancel too. The flag keeps a cancelled
            // countdown, for example from onDestroyView, from starting the broadcast.
            addListener(object : SimpleAnimatorListener() {
                private var cancelled = false
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    cancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    Logger.info(TAG, "onAnimationEnd ")
                    if (!cancelled) {
                        onFinish.invoke()
                    }
                }
            })
            start()
        }
    }

    /**
     * Switches from the preview to the live layout, then opens the microphone and camera for the
     * current room.
     */
    private fun startLive() {
        roomControllerView.setUiLayoutVisibility(View.VISIBLE)
        openLivelayout.visibility = View.GONE
        // The surface must be detached from its current parent first, because a View that still
        // has a parent cannot be added to another ViewGroup.
        surface.removeFromParent()
        roomControllerView.addSurfaceLayout(surface)
        RoomControllerManager.openMicrophone(AccountManager.currentLive().roomId())
        RoomControllerManager.openCamera(AccountManager.currentLive().roomId())
    }

    /**
     * The isStopped check makes repeated calls harmless. Only the first one destroys the RTC
     * engine, shows the close-room info and clears the streaming flag.
     */
    private fun stopLive() {
        if (!RoomLiveManager.isStopped()) {
            VideoRtcManager.obtain().destroy()
            roomStopLiveView?.showCloseRoomInfo()
            RoomLiveManager.streaming = false
        }
    }

    /**
     * Runs only if no onConnected arrives within networkOutTime seconds. Touching outside does not
     * dismiss the dialog, and its single button closes the activity.
     */
    private val pauseRunnable = Runnable {
        // 计时结束后执行的操作
        AlertDialogBuilder(requireContext()).setTitle("网络异常，请检查网络").hideScrollView().setCancelableOnTouchOutside(false)
            .showSinglePositiveButton().setPositiveButtonAction("我知道了") { dialog, which ->
                ActivityHolder.findActivity(context)?.finish()
            }.show()
    }

    /**
     * This clears every pending callback on mainHandler, including a scheduled pauseRunnable.
     */
    override fun onConnected() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Whether the server call succeeds or fails, stopLive still runs; a failure also shows its
     * errorMsg, or a fallback text when that is null.
     */
    fun showCloseDialog() {
        AlertDialogBuilder(activityContext).setTitle("结束直播").setMessage("用户正在赶来的路上，不再等等吗？")
            .setPositiveButtonAction("结束直播") { dialog: DialogInterface?, which: Int ->
                RoomLiveManager.stopLive(onSuccess = {
                    stopLive()
                }, onFailed = {
                    ToastUtils.show(it?.errorMsg ?: "关播异常")
                    stopLive()
                })
            }.show()
    }

    /**
     * itemType just returns type, and BaseMultiItemQuickAdapter uses it to choose the layout for
     * each page.
     */
    inner class LiveItem(var type: Int) : MultiItemEntity {
        override val itemType: Int
            get() = type
    }

    inner class LiveAdapter : BaseMultiItemQuickAdapter<LiveItem, BaseHolder>() {

        /**
         * Each item type must be registered here with its layout; the keys are the same page
         * indices the callbacks compare against.
         */
        init {
            addItemType(videoType, R.layout.live_single_video_preview)
            addItemType(audioType, R.layout.live_single_audio_preview)
            addItemType(screenShareType, R.layout.live_single_screen_share_preview)
        }

        override fun convert(holder: BaseHolder, item: LiveItem) {
            if (item.itemType == videoType) {
                // While the beauty dialog shows, the edit layout and this button are hidden, and
                // both come back on dismiss.
                holder.getView<View>(R.id.llBeauty).setOnClickListener {
                    RoomLiveManager.showHalfScreenBeautyDialog(onShow = {
                        liveEditLayout?.visibility = View.GONE
                        holder.setGone(R.id.llBeauty, true)
                    }, onDismiss = {
                        holder.setGone(R.id.llBeauty, false)
                        liveEditLayout?.visibility = View.VISIBLE
                    })
                }
            } else if (item.itemType == audioType) {
                // The chosen background is loaded into the ivAudioBg view cached in the preview
                // surface, not into the page's own layout.
                holder.getView<View>(R.id.llBackground).setOnClickListener {
                    RoomLiveManager.showSelectBackground(activityContext) {
                        val ivAudioBg = surface.findCachedView(R.id.ivAudioBg) as ImageView
                        ivAudioBg.loadImage(it)
                    }
                }
            } else if (item.itemType == screenShareType) {
                // The button's selected state is the toggle. Selected sets RoomLiveManager to
                // landscape with the "横屏" text and horizontal icon, and unselected sets portrait
                // with "竖屏".
                holder.getView<View>(R.id.imgScreenDirection).setOnClickListener {
                    it.isSelected = !it.isSelected
                    val isVertical = if (it.isSelected) {
                        RoomLiveManager.screenDirection = RoomLiveManager.landscape()
                        "横屏"
                    } else {
                        RoomLiveManager.screenDirection = RoomLiveManager.portrait()
                        "竖屏"
                    }
                    holder.getView<TextView>(R.id.tvScreenDirection).text = isVertical
                    val imgScreenDir = holder.getView<ImageView>(R.id.imgScreenDirection)
                    imgScreenDir.setImageResource(if (it.isSelected) R.drawable.icon_screen_h else R.drawable.icon_screen_v)
                }
            }
        }
    }

    /**
     * Declared after the adapter code, but property initializers run at construction, so these
     * values exist before initViewPager uses them.
     */
    val audioType = 1

    val screenShareType = 2
}
