/*
 * Shows rooms as vertical pages in a ViewPager2 and loads the room a page settles on, fetching
 * more hot rooms when the user reaches either end of the list. A settled page goes through
 * selectRoomPosition, which either calls switchToRoom directly or, at an edge, requests a page of
 * rooms, inserts it with addData and then switches. switchToRoom stores the room in AccountManager
 * and polls on mainHandler until the RecyclerView and the item view exist; addControlView then
 * moves the room controller into that page and dispatches stop, pause, resume and create. Pending
 * posts are cleared on each switch, so only the latest switch is carried out.
 */
package com.raltelio.room.liveroom.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.removeFromParent
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.live.base.RoomData
import com.raltelio.live.data.LiveRoomListResult
import com.raltelio.room.R
import com.raltelio.room.liveroom.adapter.RoomScrollPagerAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import app.log.LogTag
import paging.PageHelper as Paging
import app.net.RetrofitManager
import app.callback.BaseResultCallback
import app.account.AccountManager
import app.log.Logger
import app.network.api3.liveRoomApi
import app.gift2.RoomControllerManager
import kotlinx.android.synthetic.main.fragment_broad_cast.*
import app.game.scene.GameSceneManager

/**
 * @Description: 房间切换viewpager2
 */
class BroadCastFragment : BaseRoomFragment() {
    /**
     * Assigned in initPager, which onViewCreated runs before initData and before any pager
     * callback can arrive.
     */
    lateinit var pagerAdapter: RoomScrollPagerAdapter
    private var recyclerView: RecyclerView? = null
    /**
     * Room that addControlView set up last; null until the first room loads, and compared with the
     * next room to choose the dispatch path.
     */
    private var lastRoomData: RoomData? = null
    private var placeholderView: View? = null
    /**
     * Where fetched rooms go relative to the current list: before it, after it, or split around
     * it.
     */
    private val addModeBefore = 0
    private val addModeAfter = 1
    private val addModeBoth = 2
    /**
     * Carries every retry and deferred load; removeCallbacksAndMessages(null) drops work for an
     * earlier room on a switch, a new intent or view destruction.
     */
    private var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays true until addControlView has run once, so page attach and detach events before the
     * first room is set up start no previews.
     */
    var firstLoad = true
        private set

    /**
     * Page state for hot-room requests; its loading flag keeps a second request from starting
     * while one is in flight.
     */
    val paging = Paging<RoomData>()

    override fun getLayoutId() = R.layout.fragment_broad_cast

    private fun initData() {
        var rooms = AccountManager.getRoomList()
        // With no stored room list, the pager gets a one-item list holding the current room.
        if (rooms.isEmpty()) {
            rooms = ArrayList<RoomData>().apply {
                this.add(AccountManager.getCurrentRoom())
            }
        }
        pagerAdapter.data = rooms
        // The stored position becomes the index of the current room, so the pager opens on that
        // room.
        val currentRoomPosition = findCurrentRoomPosition()
        AccountManager.setCurrentPosition(currentRoomPosition)
        Logger.logd(LogTag.tag(), "currentRoomPosition:${AccountManager.getCurrentPosition()}")
        // Jumps to the page without a smooth scroll.
        viewPager2?.setCurrentItem(
            AccountManager.getCurrentPosition(),
            false
        )
        selectRoomPosition(AccountManager.getCurrentPosition(), true)
        AccountManager.flush()
    }

    /**
     * 连续切房间只执行最后一个房间的动作
     * @param position 当前切换到的房间下标
     * @param animate 是否是onCreate中执行的
     */
    private fun selectRoomPosition(position: Int, animate: Boolean = false) {
        // Holds the last index, not the count. With 5 rooms it is 4: position 0 loads rooms
        // before, 4 loads rooms after, and 1 to 3 switch directly. With a single room it is 0, so
        // rooms are loaded on both sides.
        val itemCount = pagerAdapter.itemCount - 1
        Logger.logd(LogTag.tag(), "selectRoomPositionAction:最后一条数据position：$itemCount")
        when {
            itemCount <= 0 -> loadHotRooms(addModeBoth)
            position == 0 -> loadHotRooms(addModeBefore)
            position == itemCount -> loadHotRooms(addModeAfter)
            else -> switchToRoom(position)
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // An offset of 0 means a page is resting exactly in place, so rooms change only once
            // scrolling settles. This can fire more than once for the same page, which
            // onRoomChanged filters out.
            if (positionOffset == 0f) {
                onRoomChanged(position)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }

    /**
     * 切换房间,只有当不滑动状态才会调用
     */
    private fun onRoomChanged(position: Int) {
        Logger.logd(LogTag.tag(), "onRoomChanged: currentRoomPosition=${AccountManager.getCurrentPosition()}   position=$position")
        // switchToRoom stores the position, so repeated callbacks for the page already loaded do
        // nothing.
        if (AccountManager.getCurrentPosition() != position) {
            selectRoomPosition(position)
        }
    }

    private val itemAttachListener = object : RoomScrollPagerAdapter.ViewAttachListener {

        override fun onViewAttached(holder: BaseHolder) {
            // Attach and detach events for neighbour pages are ignored until the first room has
            // been set up.
            if (firstLoad) {
                return
            }
            startPreview(holder)
        }

        override fun onViewDetached(holder: BaseHolder) {
            if (firstLoad) {
                return
            }
            stopPreview(holder)
        }
    }

    /**
     * 开始预览item
     */
    fun startPreview(holder: BaseHolder) {
        // The holder's adapter position indexes the adapter data, so the controller matches the
        // room bound to this page.
        val position = holder.bindingAdapterPosition
        val roomData = pagerAdapter.data[position]
        Logger.logd(LogTag.tag(), "开始预览：$position ${roomData.roomId}")
        // Marks the room as previewed, so addControlView later keeps the controller in place and
        // stopPreview knows there is something to stop.
        roomData.isPreview = true
        val containerFl = holder.containerView.findViewById<FrameLayout>(R.id.container)
        val controller = RoomControllerManager.obtainController(roomData, activityContext)
        controller.setPreviewing(true)
        // A View can have only one parent, so the container is emptied and the controller is
        // detached from any earlier page before it is added here.
        containerFl.removeAllViews()
        controller.removeFromParent()
        containerFl.addView(controller)
        RoomControllerManager.dispatchStart(roomData.extensionType, true)
    }

    /**
     * 结束预览item
     */
    fun stopPreview(holder: BaseHolder) {
        val position = holder.bindingAdapterPosition
        val roomData = pagerAdapter.data[position]
        // Rooms that were never previewed, or that addControlView has already promoted (the flag
        // is cleared there), are left running.
        if (!roomData.isPreview) {
            return
        }
        Logger.logd(LogTag.tag(), "结束预览：$position ${roomData.roomId}")
        val controller = RoomControllerManager.obtainController(roomData, activityContext)
        roomData.isPreview = false
        controller.setPreviewing(false)
        RoomControllerManager.dispatchStop(roomData.extensionType, true)
    }

    /**
     * 根据绑定通知，状态栏高度关联
     * 并且在可用时绑定布局，
     * 如果view的parent不为空，就移除
     */
    private fun addControlView(position: Int) {
        // The layout manager returns a view only once layout has placed that position; until then
        // this retries every 16 ms.
        val itemView = recyclerView?.layoutManager?.findViewByPosition(position)
        Logger.logd(LogTag.tag(), "addControlView:itemView==null${itemView == null}")
        if (itemView == null) {
            mainHandler.postDelayed({ addControlView(position) }, 16)
        } else {
            val currentRoomData = pagerAdapter.data[position] as RoomData
            val containerFl = itemView.findViewById<FrameLayout?>(R.id.container)
            val roomController = RoomControllerManager.obtainController(currentRoomData, activityContext)
            val rtcView = RoomControllerManager.obtainRoomView(currentRoomData, activityContext)
            // A previewed room already has its controller in the container from startPreview, so
            // only the RTC view is moved into it. Otherwise the controller itself is moved into
            // this page first.
            if (currentRoomData.isPreview) {
                roomController.setImmersionBar(this)
                rtcView.removeFromParent()
                roomController.addUILayout(rtcView)
            } else {
                placeholderView?.removeFromParent()
                roomController.removeFromParent()
                containerFl?.addView(roomController)
                roomController.setImmersionBar(this)
                rtcView.removeFromParent()
                roomController.addUILayout(rtcView)
            }
            var isLoad = false
            // The same-type path is taken when the previous room has the same extensionType as
            // this one.
            if (lastRoomData != null && lastRoomData?.extensionType == currentRoomData.extensionType) {
                /*同房间 才进入if*/
                isLoad = true
            }
            // Rooms without detail are entered with live type 1.
            GameSceneManager.enterLive("${currentRoomData.roomId}", currentRoomData.roomDetail?.liveType ?: 1)
            if (isLoad) {
                Logger.logd(LogTag.tag(), "同房间类型:startRoomRefreshLoad   extension_type:${currentRoomData.extensionType}")
                /*同房间类型:stroom/startRoomRefreshLoad/startroom   */
                lastRoomData?.let {
                    RoomControllerManager.dispatchStop(it.extensionType, it.isPreview)
                    if (currentRoomData.isPreview) {
                        RoomControllerManager.dispatchPause(it.extensionType, it.isPreview)
                    }
                }
                if (currentRoomData.isPreview) {
                    RoomControllerManager.dispatchResume(currentRoomData.extensionType, currentRoomData.isPreview)
                }
                RoomControllerManager.dispatchCreate(currentRoomData.extensionType, currentRoomData.isPreview)
            } else {
                // Different type: the previous room is always stopped and paused, and the new room
                // is always resumed and created.
                lastRoomData?.let {
                    Logger.logd(LogTag.tag(), "不同房间类型:stopRoomLoad   extension_type:${it.extensionType}")
                    RoomControllerManager.dispatchStop(it.extensionType, it.isPreview)
                    RoomControllerManager.dispatchPause(it.extensionType, it.isPreview)
                }
                Logger.logd(LogTag.tag(), "不同房间类型:startRoomLoad   extension_type:${currentRoomData.extensionType}")
                /**
                 * 不同房间类型:startroom
                 */
                RoomControllerManager.dispatchResume(currentRoomData.extensionType, currentRoomData.isPreview)
                RoomControllerManager.dispatchCreate(currentRoomData.extensionType, currentRoomData.isPreview)
            }
            if (currentRoomData.isPreview) {
                RoomControllerManager.syncControllerCache(currentRoomData.extensionType)
            }
            // Clearing the flag makes stopPreview skip this room when its page later detaches;
            // lastRoomData then serves as the comparison for the next switch.
            currentRoomData.isPreview = false
            lastRoomData = currentRoomData
            firstLoad = false
        }
    }

    /**
     * 增加数据 只有第一次是addBoth
     */
    private fun addData(addMode: Int, srcList: List<RoomData>) {
        // currentItem is the index the room in view has after insertion, used to keep the view on
        // it. After: with 5 pages it is 4, the old last page. Before: inserting 10 rooms moves the
        // old first page to 10. Both: 10 rooms split at 5, the first 5 passed as the before-list
        // and the rest as the after-list, and currentItem is 5.
        var currentItem = 0
        val list = srcList as MutableList<RoomData>
        if (addMode == addModeAfter) {
            currentItem = pagerAdapter.itemCount - 1
            pagerAdapter.addDataAfter(list)
        } else if (addMode == addModeBefore) {
            currentItem = list.size
            pagerAdapter.addDataBefore(list)
        } else if (addMode == addModeBoth) {
            currentItem = list.size / 2
            pagerAdapter.addDataBoth(list.subList(0, currentItem), list.subList(currentItem, list.size))
        }
        Logger.logd(LogTag.tag(), "addData:currentItem=$currentItem   addMode=$addMode")
        val layoutManager = (recyclerView?.layoutManager) as LinearLayoutManager
        // Repositions without animation so the inserted pages do not move the view, then loads
        // that room.
        layoutManager.scrollToPositionWithOffset(currentItem, 0)
        switchToRoom(currentItem)
    }

    /**
     * 当前房间位置
     * recyclerView不为空，并且attach了，就有itemView
     * 此时回调加载房间代码
     */
    private fun switchToRoom(position: Int) {
        // Positions past the end of the data are ignored.
        if (position >= pagerAdapter.data.size) {
            return
        }
        // Nothing is loaded when there is no activity intent.
        if (activity?.intent == null) return
        // Drops pending attach checks and retries for any earlier room, so during fast swiping
        // only the last room is loaded.
        mainHandler.removeCallbacksAndMessages(null)
        AccountManager.setCurrentRoom(pagerAdapter.data[position])
        AccountManager.setCurrentPosition(position)
        Logger.logd(LogTag.tag(), "onRoomChangedAction:$position ${AccountManager.getCurrentRoom()}")
        checkRecyclerViewAttach(position)
    }

    /**
     * 检查recyclerView是否加入window
     */
    private fun checkRecyclerViewAttach(position: Int) {
        Logger.logd(LogTag.tag(), "checkRecyclerViewAttach:recyclerView isAttach=${recyclerView?.isAttachedToWindow}")
        // When attached, the load is posted rather than run inline, so it runs after the current
        // message; otherwise attachment is polled every 16 ms.
        if (recyclerView?.isAttachedToWindow == true) {
            mainHandler.post { addControlView(position) }
        } else {
            mainHandler.postDelayed({ checkRecyclerViewAttach(position) }, 16)
        }
    }

    override fun onDestroyView() {
        // Pending posts are cleared before super releases the room controllers, so no queued load
        // or attach check runs after that.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        pagerAdapter.itemViewAttachListener = null
        viewPager2?.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager2?.clearAnimation()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // super has already re-read the intent; work queued for the old list is dropped and the
        // pages are rebuilt from the new data.
        mainHandler.removeCallbacksAndMessages(null)
        initData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPager()
        initData()
        // Other components can turn swiping on or off by posting a Boolean under this key; the
        // observation is tied to this fragment's lifecycle.
        LiveEventBus.get<Boolean>("ROOM_SCROLL_ENABLE").observe(this) {
            viewPager2?.isUserInputEnabled = it
        }
    }

    private fun findCurrentRoomPosition(): Int {
        var currentRoomPosition = 0
        // The last index with a matching roomId wins; with no match the result stays 0.
        pagerAdapter.data.forEachIndexed { index, roomData ->
            if (roomData.roomId == AccountManager.getCurrentRoom().roomId) {
                currentRoomPosition = index
            }
        }
        return currentRoomPosition
    }

    private fun initPager() {
        pagerAdapter = RoomScrollPagerAdapter()
        viewPager2?.adapter = pagerAdapter
        viewPager2?.orientation =
            ViewPager2.ORIENTATION_VERTICAL
        viewPager2
            ?.registerOnPageChangeCallback(pageChangeCallback)
        // Previews of neighbour pages exist only when this feature flag is on; otherwise the
        // attach callbacks are never set.
        if (AccountManager.getFeatureFlags().isAttachListenerEnabled()) {
            pagerAdapter.itemViewAttachListener = itemAttachListener
        }

        // ViewPager2 does not restore its own state, so pages always come from AccountManager's
        // data.
        viewPager2?.isSaveEnabled = false
        // ViewPager2's first child is its internal RecyclerView; zero durations and no change
        // animations make inserted pages appear without animation.
        val rvChild = viewPager2?.getChildAt(0)
        if (rvChild is RecyclerView) {
            recyclerView = rvChild
            val animator = recyclerView?.itemAnimator
            animator?.addDuration
            animator?.changeDuration = 0L
            animator?.moveDuration = 0L
            animator?.removeDuration = 0L
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }
        }
    }

    /**
     * 请求房间列表
     */
    private fun loadHotRooms(addMode: Int) {
        // Only one request runs at a time; the flag is set in onStart and cleared in onEnd.
        if (paging.isLoading()) {
            return
        }
        // Once the helper reports the end, it is set back to refresh before the next request.
        if (paging.isEnd()) {
            paging.setRefresh(true)
        }
        // The call is bound to the fragment's lifecycle, and page number and size come from the
        // helper.
        RetrofitManager.liveRoomApi.getHotRooms(paging.page(), paging.pageSize())
            .bindLifecycle(lifecycle).enqueue(object : BaseResultCallback<DataResult<LiveRoomListResult?>>() {

                override fun onStart() {
                    super.onStart()
                    paging.setLoading(true)
                }

                override fun onEnd() {
                    super.onEnd()
                    paging.setLoading(false)
                }

                override fun onFailure(result: DataResult<LiveRoomListResult?>?) {
                    Logger.logd(LogTag.tag(), "getHotRoomList:onRequestFailure")
                    // When loading fails, the room on the visible page is still shown.
                    switchToRoom(viewPager2?.currentItem ?: AccountManager.getCurrentPosition())
                }

                override fun onSuccess(result: DataResult<LiveRoomListResult?>?) {
                    // A null result does nothing; a result without a list falls back to loading
                    // the room on the current page.
                    result?.let {
                        Logger.logd(LogTag.tag(), "getHotRoomList:onRequestSuccess:addMode=$addMode")
                        it.data?.list?.let { list1 ->
                            paging.addPage(false, list1)
                            addData(addMode, list1)
                        } ?: switchToRoom(viewPager2?.currentItem ?: AccountManager.getCurrentPosition())
                    }
                }
            })
    }
}
