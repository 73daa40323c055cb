/*
 * Shows a paged list of one club's members, filtered by the identity value 3, with pull-to-refresh
 * and load-more. onCreate reads the club id from the intent, builds the list and its empty view,
 * wires the listeners, and then requests page 1. getMemberList posts clubId, pageNum, pageSize and
 * identities. On success it updates the count header, then replaces the list when pageNum is 1 or
 * appends otherwise. The fields pageNum, totalPages and loadingMore are shared across these
 * callbacks and decide which page comes next and how a failure is handled.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.framework.R.drawable
import com.raltelio.framework.base.BaseTitleBarActivity
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.framework.refresh.RefreshCommonList
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.im.R
import com.raltelio.im.club.adapter.ActorsManagerAdapter
import com.raltelio.im.service.data.ClubMembersData
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import app.ext.orZeroInt
import app.net.JsonBody
import app.net.RetrofitManager

import org.json.JSONArray

import app.api.ApiRequest

/**
 * 艺人管理
 */
@NBSInstrumented
@Route(path = "/im/ClubActorsManagerActivity")
class ClubActorsManagerActivity : BaseTitleBarActivity() {

    /**
     * Created in initView, which onCreate calls before initListener and the first fetch, because
     * both of those use it.
     */
    private lateinit var mAdapter: ActorsManagerAdapter

    /**
     * Taken from the server's pages value after each successful response, and compared with
     * pageNum in loadMore to decide whether any pages remain.
     */
    private var totalPages = 0
    /**
     * The next page to request: reloadMembers resets it to 1, and each success adds one. With
     * pages=2, page 1 leaves it at 2, page 2 leaves it at 3, and the next loadMore then ends
     * because 3 > 2.
     */
    private var pageNum = 1
    private val pageSize = 10
    /**
     * Set only by loadMore, so the error handler can tell a failed page request from a failed
     * reload.
     */
    private var loadingMore = false
    private var clubId = ""

    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(ClubActorsManagerActivity::class.java.name)
        super.onCreate(bundle)
        setContentView(R.layout.activity_actors_manager)
        initData()
        initView()
        initListener()
        reloadMembers()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    fun initData() {
        val data = intent.getStringExtra("chat_account_id")
        // A missing extra becomes "", and that value is still sent as clubId.
        clubId = data ?: ""

    }

    fun initView() {
        setTitle("艺人管理")
        findViewById<TextView>(R.id.textViewInvite).text = "邀请更多艺人入驻"
        findViewById<TextView>(R.id.textViewRelated).text = "当前已关联艺人"
        val linearLayoutManager = LinearLayoutManager(this)
        mAdapter = ActorsManagerAdapter(false)
        findViewById<RefreshCommonList>(R.id.refreshCommonList).run {
            setLayoutManager(linearLayoutManager)
            setAdapter(mAdapter)
            (getRecyclerView().itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        val emptyView = CommonEmptyView(this).apply {
            setEmptyContent("暂无相应内容哦~")
            setEmptyIcon(drawable.icon_empty_view_no_data)
        }
        // The adapter shows this view in place of rows when it has no data.
        mAdapter.setEmptyView(emptyView)
    }

    private fun initListener() {
        // Opens the search screen and passes clubId under the same key that initData reads.
        findViewById<LinearLayout>(R.id.layoutInvite).setClickDelay {
            ARouter.getInstance().build("/im/ClubActorsSearchActivity")
                .withString("chat_account_id", clubId)
                .navigation()
        }

        findViewById<RefreshCommonList>(R.id.refreshCommonList).also {
            // A pull restarts from page 1 rather than refreshing the current page.
            it.setOnRefreshListener {
                reloadMembers()
            }
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }
    }

    private fun loadMore() {
        loadingMore = true
        // Pull-to-refresh stays disabled while a page is loading. It is re-enabled here when no
        // pages remain; on the fetch path, it is re-enabled once the page arrives or fails.
        findViewById<RefreshCommonList>(R.id.refreshCommonList).setEnable(false)
        // Reached only after page 1 has loaded, since reloadMembers keeps load-more off until
        // then; pageNum has already moved past the last page here.
        if (pageNum > totalPages) {
            mAdapter.loadMoreModule.loadMoreEnd()
            findViewById<RefreshCommonList>(R.id.refreshCommonList).setEnable(true)
        } else {
            getMemberList()
        }
    }

    private fun reloadMembers() {
        // Keeps load-more from requesting a later page while page 1 is in flight; refreshMembers
        // turns it back on.
        mAdapter.loadMoreModule.isEnableLoadMore = false
        pageNum = 1
        getMemberList()
    }

    private fun getMemberList() {
        // identities is sent as an array holding only 3.
        val type = JSONArray().also {
            it.put(3)
        }
        ApiRequest.create(RetrofitManager.instance)
            .clubMemberList(
                JsonBody().put(
                    "clubId",
                    clubId
                ).put("pageNum", pageNum).put("pageSize", pageSize).put("identities", type)
                    .toRequestBody()
            ).request({
                showRelatedCount(it?.data)
                // The branch uses pageNum at response time, which is 1 only right after
                // reloadMembers, because every success increments it.
                if (pageNum == 1) {
                    refreshMembers(it?.data)
                } else {
                    appendMembers(it?.data)
                }
            }, {
                // Every failure stops the refresh spinner, but the load-more state is reset only
                // when a page request is pending; a failed reload leaves pageNum at 1.
                findViewById<RefreshCommonList>(R.id.refreshCommonList).setRefreshing(false)
                if (loadingMore) {
                    loadingMore = false
                    mAdapter.loadMoreModule.loadMoreFail()
                    findViewById<RefreshCommonList>(R.id.refreshCommonList).setEnable(true)
                }
            })
    }

    private fun refreshMembers(data: ClubMembersData?) {
        mAdapter.loadMoreModule.isEnableLoadMore = true
        // Replaces all rows with page 1.
        mAdapter.setNewInstance(data?.list)
        totalPages = (data?.pages).orZeroInt()
        pageNum++
        mAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        // Ends the pull-to-refresh spinner when page 1 succeeds; the error handler ends it on
        // failure.
        findViewById<RefreshCommonList>(R.id.refreshCommonList).setRefreshing(false)
    }

    private fun appendMembers(data: ClubMembersData?) {
        // pageNum advances even when the response has no list, so that page is not requested
        // again.
        pageNum++
        data?.list?.also {
            mAdapter.addData(it)
        }
        totalPages = (data?.pages).orZeroInt()
        // Clears the load-more footer and the pending flag, and re-enables pull-to-refresh, which
        // loadMore disabled.
        mAdapter.loadMoreModule.loadMoreComplete()
        loadingMore = false
        findViewById<RefreshCommonList>(R.id.refreshCommonList).setEnable(true)
    }

    private fun showRelatedCount(data: ClubMembersData?) {
        val relatedCount = (data?.total).orZeroInt()
        // With total 12 the header reads 当前已关联艺人(12).
        findViewById<TextView>(R.id.textViewRelated).text = "当前已关联艺人${"(${relatedCount})"}"
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Gesture instrumentation sees each touch before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only delegates to the base class.
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Each lifecycle override below wraps the super call in the instrumentation's begin or
        // start and end or stop calls.
        NBSAppInstrumentation.activityRestartBeginIns(ClubActorsManagerActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ClubActorsManagerActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ClubActorsManagerActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ClubActorsManagerActivity::class.java.name)
        super.onStop()
    }

}
