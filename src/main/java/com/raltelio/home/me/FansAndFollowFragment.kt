/*
 * Shows a paged list of either followed users or fans, chosen by an integer type passed in the
 * fragment arguments and sent as the first parameter of the followList request.
 * requestFollowAndFansList feeds each page into the inner adapter: a first-page load replaces the
 * rows and a load-more appends them, while pageHelper tracks paging and decides when loading ends.
 * Each row shows avatar, age, name and sex, plus a follow button whose icon and action depend on
 * the row's followStatus. Tapping that button calls FollowManager and rebinds only that row.
 */
package com.raltelio.home.me

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.eventbus.MultipleEvent
import app.ext.isEqualTo
import app.ext.orZeroInt
import app.ext.showToastOnMain as showToast
import app.gift2.FollowManager
import app.net.RetrofitManager
import app.network.api3.liveRoomService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.EmptyView
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.home.R
import com.gyf.immersionbar.ImmersionBar
import app.ext.loadUserAvatar
import kotlinx.android.synthetic.main.fragment_fans_and_follow.*
import kotlinx.android.synthetic.main.item_fans_follow_list.view.*
import paging.PageHelper
import app.analytics.ClickTracker
import unnamed.FollowListInfo
import unnamed.FollowListResult

/**
 * 关注粉丝列表
 */
class FansAndFollowFragment : BaseFragment() {

    private lateinit var emptyView: EmptyView

    companion object {
        /**
         * The type is stored under "f_type" and read back in onCreate; without arguments
         * fragmentType stays 0, so the follow list is shown.
         */
        fun newInstance(fType: Int) = FansAndFollowFragment().apply {
            arguments = Bundle().apply {
                putInt("f_type", fType)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fans_and_follow
    }

    private var adapter: FansAndFollowAdapter = FansAndFollowAdapter()
    private var pageHelper: PageHelper<FollowListInfo> = PageHelper()
    private var fragmentType = 0 //0 关注列表  1 粉丝列表

    inner class FansAndFollowAdapter : BaseQuickAdapter<FollowListInfo, BaseHolder>(R.layout.item_fans_follow_list), LoadMoreModule {

        override fun convert(holder: BaseHolder, item: FollowListInfo) {
            with(holder.containerView) {
                rivHead.loadUserAvatar(item.avatar)
                tvAge.text = "${item.age}岁"
                tvName.text = item.nickname
                imgSex.isSelected = item.sex.isEqualTo(2)

                // The three callbacks each set a different follow icon; FollowManager picks one
                // from followStatus.
                FollowManager.dispatchFollowState(item.followStatus, {
                    itemFollow.setImageResource(R.drawable.mine_no_follow)
                }, {
                    itemFollow.setImageResource(R.drawable.mine_has_follow)
                }, {
                    itemFollow.setImageResource(R.drawable.mine_each_follow)
                })

                rivHead.setOnClickListener { view ->
                    ClickTracker.trackClick(item.uid)
                }

                // The last row handles its divider differently from the others; with one item,
                // position 0 is the last row.
                if (holder.bindingAdapterPosition == data.size - 1) {
                    itemline.setVisibleOrGone()
                } else {
                    itemline.setVisibleOrInvisible()
                }

                itemFollow.setOnClickListener { view ->
                    when (item.followStatus) {
                        // Statuses 0 and 3 follow the user and 1 and 2 unfollow; any other value
                        // does nothing. On success the new status is written into the item and the
                        // row is rebound, so the icon and the next tap use the updated status.
                        0, 3 -> FollowManager.followUser(item.uid) {
                            // The status comes from the callback value through orZeroInt.
                            item.followStatus = it.orZeroInt()
                            notifyItemChanged(holder.bindingAdapterPosition)
                        }
                        // Unfollowing sets the status to 0 locally instead of reading it from the
                        // callback.
                        1, 2 -> FollowManager.unfollowUser(item.uid) {
                            item.followStatus = 0
                            notifyItemChanged(holder.bindingAdapterPosition)
                        }
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fragmentType = it.getInt("f_type")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeEventBus("FOCUS_USER")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any follow change reported through this event reloads the list from the first page; the
        // subscription is dropped in onDestroyView and taken again with each new view.
        addEventBus("FOCUS_USER")
        emptyView = EmptyView(view.context)
        // Any nonzero type uses the fans text.
        if (fragmentType == 0) {
            emptyView.setEmptyText("暂无关注哦～")
        } else {
            emptyView.setEmptyText("暂无粉丝哦～")
        }
        refreshCommonList.setLayoutManager(LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false))
        // With the refresh gesture turned off, first-page loads come from loadFirstPage, here and
        // on FOCUS_USER.
        refreshCommonList.setEnableRefresh(false)
        refreshCommonList.setAdapter(adapter)
        refreshCommonList.setOnRefreshListener {
            requestFollowAndFansList(true)
        }
        adapter.loadMoreModule.apply {
            isEnableLoadMore = true
            setOnLoadMoreListener {
                requestFollowAndFansList(false)
            }
        }

        loadFirstPage()
    }

    fun loadFirstPage() {
        requestFollowAndFansList(true)
    }

    /**
     * refresh true replaces the adapter data, false appends to it. The loading and refresh flags
     * are set on pageHelper before its page number and size are read for the request.
     */
    fun requestFollowAndFansList(refresh: Boolean) {
        pageHelper.setLoading(true)
        pageHelper.setRefresh(refresh)
        RetrofitManager.liveRoomService().followList(fragmentType, pageHelper.pageNum(), pageHelper.pageSize()).bindLifecycle(lifecycle).enqueueWithCallbacks(onSuccess = { rspData ->
            rspData?.data?.list?.let {
                if (refresh) {
                    adapter.setNewInstance(it.toMutableList())
                } else {
                    adapter.addData(it.toMutableList())
                }
            }
            if(refresh){
                // The empty view is attached only when a first-page load returns a null or empty
                // list; an empty load-more leaves the current rows.
                if(rspData?.data?.list.isNullOrEmpty()){
                    adapter.setEmptyView(emptyView)
                }
            }
            pageHelper.update(refresh, rspData?.data?.list)
            refreshCommonList?.setRefreshing(false)
            if (pageHelper.isLastPage()) {
                // loadMoreEnd(true) stops further load-more calls; otherwise loadMoreComplete lets
                // the next scroll request the following page.
                adapter.loadMoreModule.loadMoreEnd(true)
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }, onFailed
         = { ec ->
            showToast("请求失败")
            adapter.loadMoreModule.loadMoreFail()
            refreshCommonList?.setRefreshing(false)
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        return true
    }

    override fun onChanged(t: MultipleEvent?) {
        super.onChanged(t)
        // Only FOCUS_USER is handled; other event names, and a null event, are ignored.
        when (t?.eventName) {
            "FOCUS_USER" -> {
                loadFirstPage()
            }
        }
    }

}
