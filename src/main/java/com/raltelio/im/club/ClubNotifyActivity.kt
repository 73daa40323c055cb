/*
 * Shows a list of club notifications. It fetches event logs page by page from the API, sorts each
 * entry into one of four item types by its eventType and handleType, and binds the entries through
 * NotifyAdapter, which has one layout per type. onCreate calls initData, initView, initListeners
 * and requestEventLogs in that order. The fields page and totalPages are shared by the request
 * callbacks and the load-more listener, and together they decide whether another page is fetched.
 * Tapping a row opens a personal page or a club detail page. The agree and refuse buttons send the
 * decision through ClubOperateManager, then store the new status on the entry and rebind that row.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiRequest
import app.ext.dpToPx as dpToPxInt
import app.ext.loadUserAvatar
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.ext.loadImage
import app.net.RetrofitManager
import app.router.ServiceLocator
import app.widget.LoadMoreView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setGenderIcon
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.time.TimeUtils
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.im.R
import com.raltelio.im.service.data.ClubEventLogResult
import com.raltelio.im.service.data.EventLogEntity
import com.raltelio.im.utils.ClubOperateManager
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * The router path below lets other code open this screen by path. The NBS annotation pairs with
 * the NBS calls placed in the lifecycle methods at the end of the class.
 */
@NBSInstrumented
@Route(path = "/im/ClubNotifyActivity")
class ClubNotifyActivity : BaseActivity() {

    /**
     * Read from the intent in initData. When it is false, initView gives the content view a fixed
     * 600dp height instead of the height the layout sets.
     */
    private var fullScreen = true

    /**
     * Number of the next page to request. It starts at 1, so the first response replaces the list.
     * replaceEventLogs and appendEventLogs each raise it by one after a successful response, so it
     * stays one past the last page loaded.
     */
    private var page = 1

    /**
     * Sent unchanged with every request; only page varies between requests.
     */
    private val pageSize = 10_000


    /**
     * Buffer filled by filterEventLogs. Each call clears it, refills it from one response and
     * returns this same list instance.
     */
    private val eventLogs: ArrayList<EventLogEntity> = arrayListOf()


    /**
     * Page count taken from the latest response, or 0 when the response has none. onLoadMore
     * compares page with it.
     */
    var totalPages = 0


    /**
     * Created in initView. initListeners and the request callbacks use it, so they must run after
     * initView.
     */
    private lateinit var mAdapter: NotifyAdapter


    /**
     * Runs when the load-more footer is reached. Example: the first response reports pages = 3, so
     * page becomes 2 and totalPages becomes 3. Scrolling down then requests page 2 and later page
     * 3. After that page is 4, which is greater than 3, so loadMoreEnd stops paging. With pages =
     * 1, the first load-more ends at once because page is already 2.
     */
    private fun onLoadMore() {
        if (page > totalPages) {
            mAdapter.loadMoreModule.loadMoreEnd()
        } else {
            // Because page is no longer 1 here, the response goes to appendEventLogs.
            requestEventLogs()
        }
    }

    /**
     * Returns true in both branches. The bar is set to fit system windows and applied only when
     * one is passed in.
     */
    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        if (immersionBar != null) {
            immersionBar.fitsSystemWindows(true)?.init()
            return true
        }
        return true
    }


    private fun initData() {
        // When the extra is missing, the full-screen default of true is kept.
        fullScreen = intent.getBooleanExtra("im_screen_full", true)
    }

    private fun initView() {
        findViewById<TextView>(R.id.textViewBarTitle).text = "俱乐部通知"
        // The adapter starts with no data. The first response fills it through setNewInstance in
        // replaceEventLogs.
        mAdapter = NotifyAdapter(null)
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@ClubNotifyActivity)
            adapter = mAdapter
        }

        if (!fullScreen) {
            findViewById<LinearLayout>(R.id.contentView).run {
                // The cast requires contentView's parent to be a RelativeLayout; any other parent
                // makes it throw ClassCastException.
                val params = layoutParams as RelativeLayout.LayoutParams
                // 600 is in dp and is converted to pixels for the current screen density.
                params.height = 600.dpToPxInt()
                layoutParams = params
            }
        }

        // The adapter shows this view while its data is empty. That includes a response in which
        // no entry passes filterEventLogs.
        val emptyView = CommonEmptyView(this).apply {
            setEmptyContent("暂无相应内容哦~")
            setEmptyIcon(FrameworkR.drawable.icon_empty_view_no_data)
        }
        mAdapter.setEmptyView(emptyView)

        // Footer that the load-more module shows while paging, given the color_F5F5F5 background.
        mAdapter.loadMoreModule.loadMoreView = LoadMoreView().apply { setBackgroundColorRes(FrameworkR.color.color_F5F5F5) }

        // Turns on the scroll-to-bottom callback that initListeners registers.
        mAdapter.loadMoreModule.isEnableLoadMore = true
    }


    /**
     * The call order matters. initView reads fullScreen, which initData sets. initListeners uses
     * the adapter, which initView creates. The first request comes last, so its callback finds the
     * adapter ready. The NBS calls at the start and end wrap the creation for tracing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_notify)
        initData()
        initView()
        initListeners()
        requestEventLogs()
        NBSAppInstrumentation.activityCreateEndIns()
    }


    // Item types: 1000 join request to review, 2000 own join request,
    // 3000 artist invitation sent, 4000 artist invitation received
    private fun filterEventLogs(
        eventLogResult: ClubEventLogResult?
    ): ArrayList<EventLogEntity> {
        // Clears and refills the shared list from one response, then returns it. Each entry is
        // checked against all four conditions, and at most one can match. Entries with another
        // eventType, or with a handleType other than 0 or 1, are dropped. A null result or null
        // list gives an empty list. Example: apply_join with handleType 0 becomes 2000, and
        // set_artist with handleType 1 becomes 4000.
        if (eventLogs.size > 0) {
            eventLogs.clear()
        }
        eventLogResult?.list?.forEach {
            if (it.eventType == "apply_join" && it.handleType == 1) {
                eventLogs.add(EventLogEntity(it, EventLogEntity.APPLY_JOIN_CLUB_HANDLE))
            }
            if (it.eventType == "apply_join" && it.handleType == 0) {
                eventLogs.add(EventLogEntity(it, EventLogEntity.APPLY_JOIN_CLUB))
            }
            if (it.eventType == "set_artist" && it.handleType == 1) {
                eventLogs.add(EventLogEntity(it, EventLogEntity.ARTIST_RECEIVE_INVITE))
            }
            if (it.eventType == "set_artist" && it.handleType == 0) {
                eventLogs.add(EventLogEntity(it, EventLogEntity.INVITE_ARTIST))
            }
        }
        return eventLogs
    }


    /**
     * Requests the current page with the fixed page size. The success callback sends page 1 to
     * replaceEventLogs and later pages to appendEventLogs. The failure callback is empty, so after
     * a failure page, totalPages and the list stay as they were.
     */
    private fun requestEventLogs() {
        ApiRequest.create(RetrofitManager)
            .queryEventLogs(page, pageSize)
            .request({
                if (page == 1) {
                    // The response and its data may be null. In that case filterEventLogs yields
                    // an empty list and totalPages becomes 0.
                    replaceEventLogs(it?.data)
                } else {
                    appendEventLogs(it?.data)
                }
            }, {})
    }


    private fun initListeners() {
        findViewById<ImageView>(R.id.imageViewBarBack).setClickDelay {
            closePage()
        }
        // Fires when the list is scrolled to the footer while load-more is enabled. onLoadMore
        // then either fetches the next page or ends paging.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            onLoadMore()
        }
        // Handles row taps. Types 1000 and 3000 show a user and open that user's personal page.
        // Types 2000 and 4000 show a club and open the club detail. A null userId does nothing. A
        // null clubId opens the detail for id 0.
        mAdapter.setOnItemClickListener { _, _, position ->
            (mAdapter.getItem(position) as? EventLogEntity)?.let {
                when (it.itemType) {
                    EventLogEntity.APPLY_JOIN_CLUB_HANDLE -> {
                        it.clubEventLogData?.userId?.let { uid ->
                            val userId = uid.toLong()
                            // When homeModuleService returns null, the tap does nothing.
                            ServiceLocator.homeModuleService()?.toPersonalPage(userId)
                        }
                    }

                    EventLogEntity.APPLY_JOIN_CLUB -> {
                        // clubId passes through orZeroLong and is then handed over as a string, so
                        // 42 becomes "42".
                        ClubOperateManager.openClubDetail(it.clubEventLogData?.clubId.orZeroLong().toString())
                    }

                    EventLogEntity.INVITE_ARTIST -> {
                        it.clubEventLogData?.userId?.let { uid ->
                            val userId = uid.toLong()
                            ServiceLocator.homeModuleService()?.toPersonalPage(userId)
                        }
                    }

                    EventLogEntity.ARTIST_RECEIVE_INVITE -> {
                        ClubOperateManager.openClubDetail(it.clubEventLogData?.clubId.orZeroLong().toString())
                    }
                }
            }
        }
        // Only these four button ids are delivered to the child-click listener below.
        mAdapter.addChildClickViewIds(
            R.id.textViewAgree,
            R.id.textViewRefuse,
            R.id.textViewArtistAgree,
            R.id.textViewArtistRefuse
        )
        // Handles button taps. Only types 1000 and 4000 show buttons, so types 2000 and 3000
        // ignore child clicks. The request sends 1 for agree and 0 for refuse. The stored status
        // uses ACCEPT (1) and REFUSE (2), so these two sets of numbers must not be mixed.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            (mAdapter.getItem(position) as? EventLogEntity)?.let {
                when (it.itemType) {
                    EventLogEntity.APPLY_JOIN_CLUB_HANDLE -> {
                        // On success the status is set on the entry and the row is rebound.
                        // convert then finds a status other than WAITING_HANDLE and hides the
                        // buttons. A failure changes nothing, so the buttons stay available for
                        // another try.
                        if (view.id == R.id.textViewAgree) {
                            ClubOperateManager.handleJoin(
                                it.clubEventLogData?.logId.orEmpty(),
                                1,
                                onSuccess = {
                                    showToastOnMain("已同意")
                                    it.clubEventLogData?.handleStatus = NotifyAdapter.ACCEPT
                                    mAdapter.notifyItemChanged(position)
                                },
                                onFailure = {})
                        } else if (view.id == R.id.textViewRefuse) {
                            // Refuse sends request type 0 but stores REFUSE, whose value is 2.
                            ClubOperateManager.handleJoin(
                                it.clubEventLogData?.logId.orEmpty(),
                                0,
                                onSuccess = {
                                    showToastOnMain("已拒绝")
                                    it.clubEventLogData?.handleStatus = NotifyAdapter.REFUSE
                                    mAdapter.notifyItemChanged(position)
                                },
                                onFailure = {})
                        }
                    }

                    // Own join requests and sent invitations show no buttons, so there is nothing
                    // to handle for them.
                    EventLogEntity.APPLY_JOIN_CLUB -> {}
                    EventLogEntity.INVITE_ARTIST -> {}

                    EventLogEntity.ARTIST_RECEIVE_INVITE -> {
                        if (view.id == R.id.textViewArtistAgree) {
                            // Unlike handleJoin, this call also takes the club id, passed as a
                            // string with null read as 0.
                            ClubOperateManager.handleInviteArtist(
                                logId = it.clubEventLogData?.logId.orEmpty(),
                                type = 1,
                                clubId = it.clubEventLogData?.clubId.orZeroLong().toString(),
                                onSuccess = {
                                    showToastOnMain("已同意")
                                    it.clubEventLogData?.handleStatus = NotifyAdapter.ACCEPT
                                    mAdapter.notifyItemChanged(position)
                                },
                                onFailure = {}
                            )
                        } else if (view.id == R.id.textViewArtistRefuse) {
                            ClubOperateManager.handleInviteArtist(
                                logId = it.clubEventLogData?.logId.orEmpty(),
                                type = 0,
                                clubId = it.clubEventLogData?.clubId.orZeroLong().toString(),
                                onSuccess = {
                                    showToastOnMain("已拒绝")
                                    it.clubEventLogData?.handleStatus = NotifyAdapter.REFUSE
                                    mAdapter.notifyItemChanged(position)
                                },
                                onFailure = {}
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Handles responses for page 2 and later. It adds the filtered entries after the existing
     * rows, takes the new page count and marks the current load as complete. page is raised first,
     * so the next load-more asks for the following page.
     */
    private fun appendEventLogs(eventLogResult: ClubEventLogResult?) {
        page++
        mAdapter.addData(filterEventLogs(eventLogResult))
        totalPages = eventLogResult?.pages.orZeroInt()
        mAdapter.loadMoreModule.loadMoreComplete()
    }


    /**
     * Handles the first page. It replaces the adapter data with the filtered entries, stores the
     * page count and moves page to 2. Then it calls checkDisableLoadMoreIfNotFullPage on the
     * load-more module.
     */
    private fun replaceEventLogs(eventLogResult: ClubEventLogResult?) {
        mAdapter.setNewInstance(filterEventLogs(eventLogResult))
        totalPages = eventLogResult?.pages.orZeroInt()
        page++
        mAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
    }

    /**
     * Passes every touch to the NBS gesture instrumentation, then returns the result of the normal
     * dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only delegates, so key handling stays the default.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Restart, resume and start each wrap the super call with NBS begin and end calls.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Stop reports to the NBS state monitor before the super call.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    /**
     * Multi-type adapter. BaseMultiItemQuickAdapter reads each entry's itemType and inflates the
     * layout registered for that type in init. Holders are reused across entries of the same type,
     * so convert sets both the shown and the hidden state of every view it toggles on each bind.
     */
    class NotifyAdapter(
        data: ArrayList<EventLogEntity>?
    ) : BaseMultiItemQuickAdapter<EventLogEntity, BaseHolder>(data), LoadMoreModule {
        /**
         * Values of handleStatus. Wherever the status passes through orZeroInt, a null status
         * counts as WAITING_HANDLE.
         */
        companion object {
            const val REFUSE = 2

            const val ACCEPT = 1

            const val WAITING_HANDLE = 0
        }

        /**
         * Types 2000 and 4000 share item_apply_join_club. Both branches therefore fill the same
         * view ids and differ only in which sections they show.
         */
        init {
            addItemType(EventLogEntity.APPLY_JOIN_CLUB_HANDLE, R.layout.item_apply_join_club_handle)
            addItemType(EventLogEntity.APPLY_JOIN_CLUB, R.layout.item_apply_join_club)
            addItemType(EventLogEntity.INVITE_ARTIST, R.layout.item_invite_artist_join_club)
            addItemType(EventLogEntity.ARTIST_RECEIVE_INVITE, R.layout.item_apply_join_club)
        }

        /**
         * Binds one row by its view type. Each branch writes the time as a relative string from
         * createTime (null read as 0), then the user or club fields, then the status label.
         */
        override fun convert(holder: BaseHolder, item: EventLogEntity) {
            val baseView = holder.containerView
            when (holder.itemViewType) {
                EventLogEntity.APPLY_JOIN_CLUB_HANDLE -> {
                    baseView.findViewById<TextView>(R.id.textViewTime1).text =
                        TimeUtils.formatRelative(item.clubEventLogData?.createTime.orZeroLong())
                    val avatar = baseView.findViewById<RoundImageView>(R.id.imageViewConsumerAvatar)
                    avatar.loadUserAvatar(
                        item.clubEventLogData?.avatar,
                        item.clubEventLogData?.sex
                    )
                    baseView.findViewById<TextView>(R.id.textViewConsumerName).text =
                        item.clubEventLogData?.nickName.orEmpty()
                    // The age text appears only for a positive age: 25 shows 25岁, while 0 or null
                    // shows nothing. The gender icon is set in every case.
                    baseView.findViewById<TextView>(R.id.textViewConsumerAge).apply {
                        text =
                            if (item.clubEventLogData?.age.orZeroInt() > 0) (item.clubEventLogData?.age
                                .orZeroInt().toString() + "岁") else ""
                        setGenderIcon(item.clubEventLogData?.sex)
                    }
                    baseView.findViewById<TextView>(R.id.textViewClubInfo).text =
                        "俱乐部: " + item.clubEventLogData?.clubName

                    baseView.findViewById<TextView>(R.id.textViewApplyDataText).text = "申请信息:"

                    baseView.findViewById<TextView>(R.id.textViewApplyData).text =
                        item.clubEventLogData?.applyInfo.orEmpty()

                    // The buttons show only when handleType is 1 and the status is exactly
                    // WAITING_HANDLE. A null handleStatus fails this check, so no buttons appear,
                    // yet the when below reads it as 0 and gives the label the pending text.
                    // Entries of this type always carry handleType 1, because filterEventLogs
                    // creates them only from handleType 1.
                    if (item.clubEventLogData?.handleType == 1 && item.clubEventLogData?.handleStatus == WAITING_HANDLE) {
                        baseView.findViewById<TextView>(R.id.textViewHandleTitle).text =
                            "用户加入您的俱乐部审批"
                        baseView.findViewById<LinearLayout>(R.id.layoutExamineAction)
                            .setVisibleOrInvisible(true)
                        baseView.findViewById<TextView>(R.id.textViewAgree).text = "同意"
                        baseView.findViewById<TextView>(R.id.textViewRefuse).text = "拒绝"
                        baseView.findViewById<TextView>(R.id.textViewHandleState)
                            .setVisibleOrInvisible(false)
                    } else {
                        baseView.findViewById<TextView>(R.id.textViewHandleTitle).text =
                            "用户加入您的俱乐部申请"
                        baseView.findViewById<LinearLayout>(R.id.layoutExamineAction)
                            .setVisibleOrInvisible(false)
                        baseView.findViewById<TextView>(R.id.textViewHandleState)
                            .setVisibleOrInvisible(true)
                    }

                    // Sets the label text and color even when the label was hidden above. A status
                    // other than 0, 1 or 2 matches no branch and sets nothing.
                    when (item.clubEventLogData?.handleStatus.orZeroInt()) {
                        // Handled statuses use color_CCCCCC; the pending status uses color_FF9E0D.
                        ACCEPT -> {
                            baseView.findViewById<TextView>(R.id.textViewHandleState).apply {
                                text = "已同意"
                                setTextColor(
                                    ContextCompat.getColor(
                                        baseView.context,
                                        FrameworkR.color.color_CCCCCC
                                    )
                                )
                            }
                        }

                        REFUSE -> {
                            baseView.findViewById<TextView>(R.id.textViewHandleState).apply {
                                text = "已拒绝"
                                setTextColor(
                                    ContextCompat.getColor(
                                        baseView.context,
                                        FrameworkR.color.color_CCCCCC
                                    )
                                )
                            }
                        }

                        WAITING_HANDLE -> {
                            baseView.findViewById<TextView>(R.id.textViewHandleState).apply {
                                text = "待处理"
                                setTextColor(
                                    ContextCompat.getColor(
                                        baseView.context,
                                        FrameworkR.color.color_FF9E0D
                                    )
                                )
                            }
                        }
                    }
                }
                // The user's own join request. The state label is always shown and the action row
                // is always hidden, since the user has nothing to decide.
                EventLogEntity.APPLY_JOIN_CLUB -> {
                    baseView.findViewById<TextView>(R.id.textViewTime2).text =
                        TimeUtils.formatRelative(item.clubEventLogData?.createTime.orZeroLong())
                    baseView.findViewById<TextView>(R.id.textViewApplyTitle).text =
                        "您申请加入俱乐部"
                    baseView.findViewById<RoundImageView>(R.id.imageViewClubAvatar)
                        .loadImage(item.clubEventLogData?.clubAvatar.orEmpty())
                    baseView.findViewById<TextView>(R.id.textViewClubName).text =
                        item.clubEventLogData?.clubName.orEmpty()
                    baseView.findViewById<TextView>(R.id.textViewApplyState)
                        .setVisibleOrInvisible(true)

                    when (item.clubEventLogData?.handleStatus.orZeroInt()) {
                        ACCEPT -> {
                            baseView.findViewById<TextView>(R.id.textViewApplyState).apply {
                                text = "已同意"
                                setTextColor(
                                    ContextCompat.getColor(
                                        baseView.context,
                                        FrameworkR.color.color_CCCCCC
                                    )
                                )
                            }
                        }

                        REFUSE -> {
                            baseView.findViewById<TextView>(R.id.textViewApplyState).apply {
                                text = "已拒绝"
                                setTextColor(
                                    ContextCompat.getColor(
                                        baseView.context,
                                        FrameworkR.color.color_CCCCCC
                                    )
                                )
                            }
                        }

                        WAITING_HANDLE -> {
                            baseView.findViewById<TextView>(R.id.textViewApplyState).apply {
                                text = "待处理"
                                setTextColor(
                                    ContextCompat.getColor(
                                        baseView.context,
                                        FrameworkR.color.color_FF9E0D
                                    )
                                )
                            }
                        }
                    }

                    // The action row belongs to the shared layout and is used only by type 4000.
                    baseView.findViewById<LinearLayout>(R.id.layoutAction)
                        .setVisibleOrGone(false)
                    baseView.findViewById<TextView>(R.id.textViewMinisterName).text =
                        item.clubEventLogData?.ministerName.orEmpty()
                    // Shows the current count over the maximum, so 12 and 50 give 12/50. A null
                    // count shows as 0.
                    baseView.findViewById<TextView>(R.id.textViewClubMemberCount).text =
                        item.clubEventLogData?.memberCount.orZeroLong()
                            .toString() + "/" + item.clubEventLogData?.maxMemberCount.orZeroLong().toString()
                    // Apply info is shown here and hidden in the 4000 branch, which uses the same
                    // layout.
                    baseView.findViewById<LinearLayout>(R.id.layoutApplyInfo)
                        .setVisibleOrInvisible(true)
                    baseView.findViewById<TextView>(R.id.textViewApplyText).text = "申请信息:"
                    baseView.findViewById<TextView>(R.id.textViewApplyInfo).text =
                        item.clubEventLogData?.applyInfo.orEmpty()
                }
                // A sent invitation. It has no buttons, and its status label has no visibility
                // call in this branch.
                EventLogEntity.INVITE_ARTIST -> {
                    baseView.findViewById<TextView>(R.id.textViewTime3).text =
                        TimeUtils.formatRelative(item.clubEventLogData?.createTime.orZeroLong())
                    baseView.findViewById<TextView>(R.id.textViewInviteTitle).text =
                        "邀请艺人入驻俱乐部"
                    baseView.findViewById<RoundImageView>(R.id.imageViewArtistAvatar)
                        .loadUserAvatar(item.clubEventLogData?.avatar, item.clubEventLogData?.sex)
                    baseView.findViewById<TextView>(R.id.textViewArtistNickName).text =
                        item.clubEventLogData?.nickName.orEmpty()
                    // Follows the same age rule as type 1000.
                    baseView.findViewById<TextView>(R.id.textViewArtistAge).apply {
                        setGenderIcon(item.clubEventLogData?.sex)
                        text =
                            if (item.clubEventLogData?.age.orZeroInt() > 0) (item.clubEventLogData?.age
                                .orZeroInt().toString() + "岁") else ""
                    }


                    when (item.clubEventLogData?.handleStatus.orZeroInt()) {
                        ACCEPT -> {
                            baseView.findViewById<TextView>(R.id.textViewInviteState).apply {
                                text = "已同意"
                                setTextColor(
                                    ContextCompat.getColor(
                                        baseView.context,
                                        FrameworkR.color.color_CCCCCC
                                    )
                                )
                            }
                        }

                        REFUSE -> {
                            baseView.findViewById<TextView>(R.id.textViewInviteState).apply {
                                text = "已拒绝"
                                setTextColor(
                                    ContextCompat.getColor(
                                        baseView.context,
                                        FrameworkR.color.color_CCCCCC
                                    )
                                )
                            }
                        }

                        WAITING_HANDLE -> {
                            baseView.findViewById<TextView>(R.id.textViewInviteState).apply {
                                text = "待处理"
                                setTextColor(
                                    ContextCompat.getColor(
                                        baseView.context,
                                        FrameworkR.color.color_FF9E0D
                                    )
                                )
                            }
                        }
                    }
                }

                // A received invitation, bound into the same layout as type 2000.
                EventLogEntity.ARTIST_RECEIVE_INVITE -> {
                    baseView.findViewById<TextView>(R.id.textViewTime2).text =
                        TimeUtils.formatRelative(item.clubEventLogData?.createTime.orZeroLong())
                    baseView.findViewById<TextView>(R.id.textViewApplyTitle).text =
                        "俱乐部邀请您成为入驻艺人"
                    // As with type 1000, the buttons appear only for handleType 1 with
                    // handleStatus 0. When the label is shown, its text and color follow
                    // handleStatus as in the 2000 branch.
                    if (item.clubEventLogData?.handleType == 1 && item.clubEventLogData?.handleStatus == WAITING_HANDLE) {
                        baseView.findViewById<TextView>(R.id.textViewApplyState)
                            .setVisibleOrInvisible(false)
                        baseView.findViewById<LinearLayout>(R.id.layoutAction)
                            .setVisibleOrInvisible(true)
                        baseView.findViewById<TextView>(R.id.textViewArtistAgree).text = "同意"
                        baseView.findViewById<TextView>(R.id.textViewArtistRefuse).text = "拒绝"
                    } else {
                        baseView.findViewById<TextView>(R.id.textViewApplyState).apply {
                            setVisibleOrInvisible(true)
                            when (item.clubEventLogData?.handleStatus.orZeroInt()) {
                                ACCEPT -> text = "已同意"
                                REFUSE -> text = "已拒绝"
                                WAITING_HANDLE -> text = "待处理"
                            }
                            // A single check picks the color. Any status other than 0 gets
                            // color_CCCCCC, including one the when above gives no text.
                            setTextColor(
                                ContextCompat.getColor(
                                    baseView.context,
                                    if (item.clubEventLogData?.handleStatus.orZeroInt() == WAITING_HANDLE) FrameworkR.color.color_FF9E0D else FrameworkR.color.color_CCCCCC
                                )
                            )
                        }
                        baseView.findViewById<LinearLayout>(R.id.layoutAction)
                            .setVisibleOrInvisible(false)
                    }
                    // Invitations carry no apply text, so this section is removed.
                    baseView.findViewById<LinearLayout>(R.id.layoutApplyInfo)
                        .setVisibleOrGone(false)

                    baseView.findViewById<RoundImageView>(R.id.imageViewClubAvatar)
                        .loadImage(item.clubEventLogData?.clubAvatar)
                    baseView.findViewById<TextView>(R.id.textViewClubName).text =
                        item.clubEventLogData?.clubName
                    baseView.findViewById<TextView>(R.id.textViewMinisterName).text =
                        item.clubEventLogData?.ministerName.orEmpty()
                    // Uses the same current/maximum format as type 2000, with null counts read as
                    // 0.
                    baseView.findViewById<TextView>(R.id.textViewClubMemberCount).text =
                        item.clubEventLogData?.memberCount.orZeroLong()
                            .toString() + "/" + item.clubEventLogData?.maxMemberCount.orZeroLong().toString()
                }
            }
        }
    }
}
