/*
 * Shows live rooms in a two-column grid with pull-to-refresh and paged load-more, fetched through
 * a Retrofit-backed API. Refresh and the first load reset `page` to 1, while load-more reuses the
 * current value, and each success advances it. A response for page 1 replaces the list and stores
 * it through AccountManager, and any later page is appended. Refresh and load-more switch each
 * other off while a request is running, so `page` is never reset in the middle of a fetch.
 */
package com.raltelio.home.joy

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.network.api3.createApi
import app.callback.ResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.framework.refresh.RefreshCommonList
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.home.R
import com.raltelio.live.base.RoomData
import com.raltelio.live.data.LiveRoomListResult
import app.display.DisplayUtils
import app.ext.dpToPx as dpToPxInt
import app.ext.loadImageWithPlaceholder
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import kotlinx.android.synthetic.main.fragment_joy_live.*
import kotlinx.android.synthetic.main.item_joy_live_list.view.*
import app.net.RetrofitManager
import app.account.AccountManager
import app.analytics.ClickTracker

class JoyLiveFragment : BaseFragment() {

    private lateinit var mAdapter: JoyAdapter
    private var loading: Boolean = false
    /**
     * The next page to request, starting at 1, and moved forward only after a successful response.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * The `pages` value from the last response, or 0 when it is missing, in which case the first
     * load-more ends at once.
     */
    private var totalPages = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_joy_live
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = GridLayoutManager(context, 2)
        mAdapter = JoyAdapter()
        refreshCommonList.setLayoutManager(layoutManager)
        refreshCommonList.setAdapter(mAdapter)
        (refreshCommonList.getRecyclerView().itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        context?.let {
            val emptyRoomView = CommonEmptyView(it)
            emptyRoomView.setEmptyContent("暂无相应内容哦~")
            emptyRoomView.setEmptyIcon(FrameworkR.drawable.icon_empty_view_no_data)
            mAdapter.setEmptyView(emptyRoomView)
        }
        refreshCommonList.addDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                // Spacing adds 0 to the outer edge of each column and about `spacing` in total to
                // the middle gap. If spacing were 21 px, the left item gets left 0 and right 21 -
                // 10 = 11, and the right item gets left 10 and right 0.
                val spacing = 7.dpToPxInt()
                // 0 for the left column, 1 for the right one
                val column = itemPosition % 2
                outRect.left = column * spacing / 2
                outRect.right = spacing - (column + 1) * spacing / 2
                outRect.top = (8).dpToPxInt()
            }
        })
        resetAndLoad()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun requestRooms() {
        createApi(RetrofitManager)
            .getLiveRoomList(page, pageSize)
            .enqueue(object : ResultCallback<DataResult<LiveRoomListResult>> {

                override fun onSuccess(data: DataResult<LiveRoomListResult>?) {
                    // The reply can arrive after the view is destroyed, so the list views are not
                    // touched then.
                    if (view == null) return
                    // Because `page` is only advanced on success, a value of 1 here means this
                    // reply answers a refresh or the first load.
                    if (page == 1) {
                        // 首页
                        showFirstPage(data)
                    } else {
                        appendPage(data)
                    }
                }

                override fun onFailure(data: DataResult<LiveRoomListResult>?) {
                    // The error toast is shown even when the view is gone.
                    data?.errorMsg?.let { showToastOnMain(it) }
                    if (view == null) return
                    // Only a load-more request disabled refresh, so only that case is undone here.
                    if (page != 1) {
                        mAdapter.loadMoreModule.loadMoreFail()
                        refreshCommonList.setEnable(true)
                    }
                    refreshCommonList.setRefreshing(false)
                }
            })
    }

    fun appendPage(data: DataResult<LiveRoomListResult>?) {
        refreshCommonList.setEnable(true)
        page++
        data?.data?.list?.let { mAdapter.addData(it) }
        // Updated on every page, so the end check in the load-more listener uses the latest count.
        totalPages = orZeroInt(data?.data?.pages)
        mAdapter.loadMoreModule.loadMoreComplete()
    }

    fun showFirstPage(it: DataResult<LiveRoomListResult>?) {
        it?.data?.list?.let { it1 ->
            AccountManager.saveRoomList(it1)
        }
        // Load-more is turned back on after a refresh. The check below may turn it off again when
        // the first page does not fill the list.
        mAdapter.loadMoreModule.isEnableLoadMore = true
        // A null list clears the adapter and shows the empty view set up in `onViewCreated`.
        mAdapter.setNewInstance(it?.data?.list)
        totalPages = orZeroInt(it?.data?.pages)
        page++
        mAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        refreshCommonList.setRefreshing(false)
    }

    private fun initListener() {
        refreshCommonList.setOnRefreshListener {
            loading = false
            // This stops a load-more from firing while `page` is reset and the first page is being
            // fetched.
            mAdapter.loadMoreModule.isEnableLoadMore = false
            page = 1
            requestRooms()
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            val roomData = mAdapter.getItem(position) as? RoomData ?: return@setOnItemClickListener
            // The whole current list is cached, not just the room that was clicked.
            AccountManager.cacheRoomList(mAdapter.data)
            ClickTracker.trackRoomClick(
                roomData.roomId.orZeroLong(),
                roomData.channelName.orEmpty(),
                roomData.extensionType
            )
        }

        mAdapter.loadMoreModule.setOnLoadMoreListener {
            loading = true
            // Refresh is blocked until `appendPage`, `onFailure` or the end branch turns it back
            // on.
            refreshCommonList.setEnable(false)
            // Once the last page has loaded, `page` is past `totalPages`. For example, with pages
            // = 3, loading page 3 sets `page` to 4, so 4 > 3 ends paging.
            if (page > totalPages) {
                mAdapter.loadMoreModule.loadMoreEnd()
                refreshCommonList.setEnable(true)
            } else {
                requestRooms()
            }
        }
    }

    private fun resetAndLoad() {
        mAdapter.loadMoreModule.isEnableLoadMore = false
        page = 1
        requestRooms()
    }

    class JoyAdapter :
        BaseQuickAdapter<RoomData, BaseHolder>(R.layout.item_joy_live_list), LoadMoreModule {

        override fun convert(holder: BaseHolder, item: RoomData) {
            holder.containerView.run {
                val lp = contentView.layoutParams
                // Half of the screen width minus 39 dp. If 39 dp were 117 px on a 1080 px screen,
                // the width is 963 / 2 = 481 and the height is 481 * 210 / 168 = 601.
                lp.width = (DisplayUtils.screenWidth - (10 + 8 + 7 + 10 + 4).dpToPxInt()) / 2
                lp.height = lp.width * 210 / 168

                textViewNickName.text = item.nickname
                textViewRoomTitle.text = item.title.orEmpty()
                // The title shows only for a live room with a non-empty title.
                textViewRoomTitle.setVisibleOrGone(item.live && item.title.isNotEmpty())
                imageViewCover.loadImageWithPlaceholder(
                    item.picUrl.orEmpty(),
                    8.dpToPxInt(),
                    FrameworkR.drawable.default_joy_cover_holder_grey,
                    FrameworkR.drawable.default_joy_cover_error_grey,
                )
            }
        }
    }

    companion object {
        fun newInstance(): JoyLiveFragment = JoyLiveFragment()
    }
}
