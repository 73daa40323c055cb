/*
 * Builds the home screen: a paged list of club teams under a header view that carries activity
 * banners, a hot-games panel and a match flag, plus an optional animated top banner and a
 * broadcast runway. onViewCreated creates the header and adapter, routes pull-to-refresh to
 * refresh(true) and load-more to refresh(false), then runs a full refresh. A full refresh clears
 * the club message cache, reloads all header data and resets paging before requesting the first
 * team page, while load-more only requests the next page. clubTeamList holds the paging state that
 * each team request reads and each response advances.
 */
package com.raltelio.home.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.network.api3.createApi
import app.callback.ResultCallback
import app.club.HomeClubMessageCache
import app.ext.loadAvatar
import app.ext.navigateTo
import app.ext.orZeroInt
import app.log.Logger
import app.media2.SvgaManager
import app.net.RetrofitManager
import live.LiveRoomLauncher as RoomJumper
import utils.ImageOptions
import utils.PageList
import com.raltelio.framework.HomeBannerLoader
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.service.result.HomeBannerInfoFlint
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.home.R
import com.raltelio.home.adapter.HomeClubAdapter
import com.raltelio.home.result.ClubTeamInfo
import com.raltelio.home.result.HotGameResult
import com.raltelio.home.view.HomePageHeaderView
import com.raltelio.room.game.GameUtils
import com.raltelio.room.liveroom.adapter.RunwayAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.fragment_home.*
import kotlin.math.abs

class HomeFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }
    private lateinit var mAdapter: HomeClubAdapter
    private var runwayAdapter: RunwayAdapter? = null


    private val clubTeamList = PageList<ClubTeamInfo>()

    /**
     * Pixels of app bar collapse over which the logo fades from transparent to opaque.
     */
    private val offsetThreshold = 200f


    /**
     * The offset grows more negative as the bar collapses, so abs is used: an offset of -100 gives
     * alpha 100 / 200 = 0.5, and anything past -200 pins the logo at full opacity.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { layout, i ->
        if (abs(i) <= offsetThreshold) {
            val alpha = abs(i) / offsetThreshold
            Logger.debug("offset", "$i  $alpha")
            layoutLogo.alpha = alpha
        } else {
            layoutLogo.alpha = 1f
        }
    }
    /**
     * The first onResume follows onViewCreated, which has already loaded the list, so that resume
     * is skipped once and every later resume reloads.
     */
    private var skipNextResumeRefresh: Boolean = true
    private lateinit var headerView: HomePageHeaderView

    /**
     * Does nothing until HomeBannerLoader reports ready. On successful playback the banner
     * replaces the margin stub, the logo starts fully transparent and fades in with the offset
     * listener; on load error the plain layout returns with an opaque logo.
     */
    private fun initFlintBanner() {
        if (!HomeBannerLoader.isReady()) return
        val svgaFile = HomeBannerLoader.getFile()!!
        SvgaManager.playFile(svgaFile, svgaBanner, 0, onComplete = { item ->
            svgaBanner?.isVisible = true
            marginStub?.isVisible = false
            layoutBannerTop?.isVisible = true
            layoutLogo?.alpha = 0f
            layoutLogo?.setBackgroundColor(Color.WHITE)
            val tmpFlint = HomeBannerLoader.getFlint()
            bannerViewLogo?.loadAvatar(tmpFlint?.logoIconUrl, com.raltelio.framework.R.drawable.transparent)
            bannerViewSearch?.loadAvatar(tmpFlint?.searchIconUrl, com.raltelio.framework.R.drawable.transparent)
            appBarLayout?.removeOnOffsetChangedListener(offsetChangedListener)
            appBarLayout?.addOnOffsetChangedListener(offsetChangedListener)
            svgaBanner?.setOnClickListener { view ->

                fun onFlintClick(flint: HomeBannerInfoFlint?, view: View?) {
                    if (flint == null) return
                    // Click type 1 opens the flint's H5 URL in a web view, type 2 enters the
                    // linked room when room info is present, and any other type or a null flint
                    // does nothing.
                    when (flint.clickType) {
                        1 -> {
                            val url = flint.clickH5Url
                            WebViewBuilder().apply {
                                loadUrl = url
                            }.startWebViewActivity()
                        }

                        2 -> {
                            flint.clickRoomInfo?.let {
                                RoomJumper.enterRoom(it.roomId, it.channelName, 0)
                            }
                        }
                    }
                }

                // Uses the flint fetched when playback completed, not a fresh lookup at click
                // time.
                onFlintClick(tmpFlint, view)
            }
        }, loadError = {
            svgaBanner?.isVisible = false
            marginStub?.isVisible = true
            layoutBannerTop?.isVisible = false
            layoutLogo?.alpha = 1f
            Logger.error("svga", "error")
        })

    }

    /**
     * The adapter binds to the runway view and listens for broadcasts until onDestroyView
     * unregisters it.
     */
    private fun initRunway() {
        runwayAdapter = RunwayAdapter().apply {
            bindRunwayView(runWay)
        }
        runwayAdapter?.registerBroadcastListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops broadcasts from reaching a runway view that no longer exists.
        runwayAdapter?.unregisterBroadcastListener()
    }

    /**
     * Failure still binds the header, passing null banners instead of leaving it untouched.
     */
    private fun loadBanner() {
        createApi(RetrofitManager)
            .getActivityBanners()
            .enqueueWithCallbacks(onSuccess = {
                headerView.bindBanners(activity,it?.data)
            }, onFailed = {
                headerView.bindBanners(activity,null)
            })
    }


    private fun refresh(isRefresh: Boolean) {
        // Paging state is reset or kept before any request reads clubTeamList.page.
        clubTeamList.setRefresh(isRefresh)
        // Header data (match flag, banners, hot games) is reloaded only on a full refresh;
        // load-more only appends team pages.
        if (isRefresh) {
            HomeClubMessageCache.clearAll()

            headerView.loadGameMatchFlag()
            loadBanner()
            loadHotGames()
        }
        loadTeamList(isRefresh)
    }

    override fun onResume() {
        super.onResume()
        // Unlike refresh(true), a resume reload refreshes only the team list and leaves the header
        // data as it is.
        if(!skipNextResumeRefresh){
            clubTeamList.setRefresh(true)

            HomeClubMessageCache.clearAll()
            loadTeamList(true)
        }else{
            skipNextResumeRefresh = false
        }
    }

    /**
     * Applies dark status-bar text before reporting false to the base class.
     */
    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.statusBarDarkFont(true)
        bar?.init()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFlintBanner()
        headerView = HomePageHeaderView(requireContext())
        mAdapter = HomeClubAdapter()
        mAdapter.addHeaderView(headerView)
        refreshCommonList.setLayoutManager(LinearLayoutManager(view.context, RecyclerView.VERTICAL, false))
        refreshCommonList.setAdapter(mAdapter)

        // 关闭条目变化动画
        refreshCommonList.getRecyclerView().itemAnimator?.let {
            // Only SimpleItemAnimator exposes supportsChangeAnimations, so other animators are
            // left as they are.
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
        }

        refreshCommonList.setOnRefreshListener {
            refresh(true)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            refresh(false)
        }

        ImageOptions().apply {
            placeholder = com.raltelio.framework.R.drawable.transparent
        }
        imageViewSearch.setClickDelay {
            "/home/HomeSearchActivity".navigateTo()
        }
        imageViewMessage.setClickDelay {
            "/im/ConversationListActivity".navigateTo()
        }
        initRunway()
        refresh(true)
    }




    /**
     * Skipped entirely when games are hidden, which leaves the play panel in whatever state it
     * already had.
     */
    private fun loadHotGames() {
        if(GameUtils.isGameHidden()) {
            return
        }

        // Six games are requested but only the first three are bound to header slots.
        val tmp = createApi(RetrofitManager).getGamePanel(6)
        tmp.enqueue(object : ResultCallback<HotGameResult> {

            override fun onFailure(result: HotGameResult?) {
                val layoutPlay = headerView.findCachedView(R.id.layoutPlay) as ConstraintLayout
                layoutPlay.setVisibleOrGone(false)

                // A failed hot-games call also stops the refresh spinner, since it may finish
                // after the team list.
                refreshCommonList?.setRefreshing(false)
            }

            override fun onSuccess(result: HotGameResult?) {
                val layoutPlay =
                    headerView.findCachedView(R.id.layoutPlay) as ConstraintLayout
                // The panel shows only for a non-empty list: null data counts as size 0 and hides
                // it, two games show it with slots one and two filled.
                layoutPlay.setVisibleOrGone((result?.data?.size.orZeroInt()) > 0)
                result?.data?.forEachIndexed { index, gameData ->
                    if (index == 0)
                        headerView.setGameOneLayout(gameData)
                    if (index == 1)
                        headerView.setGameTwoLayout(gameData)
                    if (index == 2)
                        headerView.setGameThreeLayout(gameData)
                }

            }
        })
    }



    private fun loadTeamList(isRefresh: Boolean) {
        // Bound to the fragment lifecycle, so the callbacks are tied to it rather than to the
        // view.
        createApi(RetrofitManager).getTeamHomeList(clubTeamList.page, clubTeamList.pageSize)
            .bindLifecycle(lifecycle)
            .enqueueWithCallbacks(onSuccess = {
                refreshCommonList?.setRefreshing(false)
                it?.let {
                    // The page is recorded before the adapter updates, so the isEnd check below
                    // sees this response.
                    clubTeamList.addPage(isRefresh, it.list)
                    if(isRefresh) {
                        // A refresh replaces the adapter data, while load-more appends the new
                        // page after the existing rows.
                        mAdapter.setNewInstance(it.list.toMutableList())
                    } else {
                        mAdapter.addData(it.list.toMutableList())
                    }

                    // 更新加载更多状态
                    if (clubTeamList.isEnd()) {
                        mAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        mAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }, onFailed = {
                mAdapter.loadMoreModule.loadMoreFail()
                refreshCommonList?.setRefreshing(false)
            })
    }
}
