/*
 * Shows a paged two-column grid of entries fetched from imApi for chatAccountId, with
 * pull-to-refresh and load-more. onViewCreated sets up the list, its empty view, spacing and
 * listeners, then reloadData resets page to 1 and calls getEntertainmentList. A successful first
 * page goes through replaceResult and later pages through appendResult. Both advance page and
 * store the server's page total in pageCount, which load-more checks before fetching again.
 * Pull-to-refresh is disabled while a later page loads and is re-enabled when that load succeeds,
 * fails or finds no more pages.
 */
package com.raltelio.im.club

import app.analytics.SensorsHelper
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import api.imApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.framework.refresh.RefreshCommonList
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.im.R
import com.raltelio.im.club.dialog.ClubInfoCardDialog
import com.raltelio.im.service.data.EntertainmentList
import com.raltelio.im.service.data.EntertainmentResult
import app.display.DisplayUtils
import app.ext.dpToPxInt
import app.ext.isEqualTo
import app.ext.loadImageWithPlaceholder
import app.ext.orEmpty
import app.ext.orFalse
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.image2.ImageLoader
import app.net.RetrofitManager
import com.chad.library.adapter.base.module.LoadMoreModule
import app.router.ServiceLocator

class ClubJoyFragment : BaseClubFragment() {

    /**
     * Assigned in onViewCreated, so initListener and reloadData must run after that assignment.
     */
    internal lateinit var mAdapter: ClubJoyAdapter

    /**
     * Created on the first item click that has a context, then reused for later clicks.
     */
    private var infoDialog: ClubInfoCardDialog? = null
    /**
     * Page total from the last successful response; it stays 0 until the first response arrives.
     */
    private var pageCount: Int = 0
    /**
     * Next page to request. Example: after page 1 loads with pages = 3, page is 2; load-more
     * fetches pages 2 and 3, then page is 4 > 3 and loadMoreEnd is called.
     */
    private var page: Int = 1
    private val pageSize = 10

    override fun getLayoutId() = R.layout.fragment_club_joy

    private fun initListener() {
        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setOnRefreshListener {
            reloadData()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            SensorsHelper.trackAppClick("")
            (mAdapter.getItem(position) as? EntertainmentList)?.let {
                // If context is null the dialog stays null and the click does nothing.
                if (infoDialog == null) {
                    infoDialog = context?.let { it1 -> ClubInfoCardDialog(it1) }
                }
                // A click while the card is already showing is ignored rather than showing it
                // again.
                if (infoDialog?.isShowing.orFalse()) {
                    return@setOnItemClickListener
                }
                // The team id is passed as a string, and a null teamId becomes "0".
                infoDialog?.showCard(it.uid.orZeroLong(), "${it.teamId.orZeroLong()}")
            }
        }

        mAdapter.addChildClickViewIds(R.id.imageViewAction)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            (mAdapter.getItem(position) as? EntertainmentList)?.let {
                // Only activeStatus 100 and 200 react to the action icon; other values do nothing.
                when (it.activeStatus) {
                    100 -> {
                        SensorsHelper.trackAppClick("")
                        // Only showType 1 or 2 builds an order, which matches the adapter hiding
                        // the icon for other showType values in status 100.
                        when (it.showType) {
                            1, 2 -> {
                                val user = UserInfo()
                                user.id = it.uid.orZeroLong()
                                user.showType = it.showType.orZeroInt()
                                user.anchorFlag = it.showType ?: 1
                                user.price = it.price.orZeroInt()
                                user.avatar = it.icon.orEmpty()
                                ServiceLocator.getRoomService()?.makeOrder(user)
                            }
                        }
                    }
                    200 -> {
                        SensorsHelper.trackAppClick("")
                        // A null channelName is sent as an empty string.
                        ServiceLocator.getRoomService()
                                ?.enterRoom(it.uid.orZeroLong(), it.channelName.orEmpty(), 0)
                    }
                }
            }
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The callback can fire after the view is gone, so it returns early to avoid
            // requireView throwing.
            if (view?.findViewById<RefreshCommonList>(R.id.refreshCommonList) == null) {
                return@setOnLoadMoreListener
            }
            // Blocks pull-to-refresh so it cannot reset page while the next page is in flight.
            requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setEnable(false)
            // page has moved past the last page, so the list is marked finished and refresh is
            // unlocked again.
            if (page > pageCount) {
                mAdapter.loadMoreModule.loadMoreEnd()
                requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setEnable(true)
            } else {
                getEntertainmentList()
            }
        }
    }

    /**
     * The success branch reads page when the response arrives; page is only 1 after reloadData.
     */
    private fun getEntertainmentList() {
        RetrofitManager.imApi()
                .getGusetEntertainmentList(chatAccountId, page, pageSize)
                .subscribe({ result ->
                    when (page) {
                        1 -> {
                            // A first-page result replaces the whole list instead of appending to
                            // it.
                            replaceResult(result?.data)
                        }
                        else -> {
                            appendResult(result?.data)
                        }
                    }
                },
                { errorResult ->
                    errorResult?.errorMsg?.let {
                        showToastOnMain(it)
                    }
                    // A failed later page marks load-more as failed and unlocks refresh; page is
                    // not advanced, so a retry requests the same page.
                    if (page != 1) {
                        mAdapter.loadMoreModule.loadMoreFail()
                        view?.findViewById<RefreshCommonList>(R.id.refreshCommonList)?.setEnable(true)
                    }
                    // The refresh spinner is stopped whatever page failed.
                    view?.findViewById<RefreshCommonList>(R.id.refreshCommonList)?.setRefreshing(false)
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item decoration below assumes exactly these 2 spans.
        val layoutManager = GridLayoutManager(context, 2)
        mAdapter = ClubJoyAdapter()

        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setLayoutManager(layoutManager)
        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setAdapter(mAdapter)
        (requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).getRecyclerView().itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)

        context?.let {
            val commonEmptyView = CommonEmptyView(it)
            commonEmptyView.setEmptyContent("暂无相应内容哦~")
            commonEmptyView.setEmptyIcon(com.raltelio.framework.R.drawable.icon_empty_view_no_data)
            mAdapter.setEmptyView(commonEmptyView)
        }

        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).addDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // 获取当前child在他爸爸中的position
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                val margin7 = dpToPxInt(7)
                val margin = margin7

                // 第（N+1）列的item的left = 第N列的item的right
                // 第（N+1）列的item的right = margin - （N+1）*margin/spanCount
                val column = childAdapterPosition % 2
                // Example with margin 21px: column 0 gets left 0 and right 21 - 10 = 11, column 1
                // gets left 10 and right 21 - 21 = 0, so the gap between columns is 21px and the
                // outer edges get none.
                outRect.left = margin * column / 2
                outRect.right = margin - margin * (column + 1) / 2
                // Every item, including the first row, gets 8dp above it.
                outRect.top = dpToPxInt(8)
            }
        })

        initListener()
        // Runs after initListener so the load-more listener exists before the first page arrives.
        reloadData()
    }

    private fun reloadData() {
        // Load-more stays off while page 1 is in flight; replaceResult turns it back on.
        mAdapter.loadMoreModule.isEnableLoadMore = false
        page = 1
        getEntertainmentList()
    }

    private fun appendResult(data: EntertainmentResult?) {
        // Skips the result if the view was destroyed before the response arrived.
        if (view?.findViewById<RefreshCommonList>(R.id.refreshCommonList) == null) {
            return
        }
        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setEnable(true)
        // page advances only on success, so a failed page is requested again.
        page++
        data?.list?.let {
            mAdapter.addData(it)
        }
        // A missing pages value becomes 0, so the next load-more call ends the list.
        pageCount = data?.pages.orZeroInt()
        mAdapter.loadMoreModule.loadMoreComplete()
    }

    private fun replaceResult(data: EntertainmentResult?) {
        mAdapter.loadMoreModule.isEnableLoadMore = true
        mAdapter.setNewInstance(data?.list)
        pageCount = data?.pages.orZeroInt()
        page++
        mAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        view?.findViewById<RefreshCommonList>(R.id.refreshCommonList)?.setRefreshing(false)
    }

    companion object {}

    /**
     * Binds each entry into a square cell whose state badge and action icon depend on activeStatus
     * and showType.
     */
    internal class ClubJoyAdapter : BaseQuickAdapter<EntertainmentList, BaseHolder>(R.layout.item_club_joy_list), LoadMoreModule {
        override fun convert(holder: BaseHolder, item: EntertainmentList) {
            holder.containerView.apply {
                findViewById<ConstraintLayout>(R.id.contentView).let {
                    val layoutParams = it.layoutParams
                    // Square size is half of the screen width minus 39dp. Example: 1080px wide at
                    // 3x density gives (1080 - 117) / 2 = 481px.
                    layoutParams.height = (DisplayUtils.screenWidth - dpToPxInt(39)) / 2
                    layoutParams.width = layoutParams.height
                }
                // Status 200 shows an animated badge, status 100 a static one, and any other
                // status hides both the badge and the action icon.
                when (item.activeStatus) {
                    200 -> {
                        findViewById<RelativeLayout>(R.id.layoutState).setVisibleOrInvisible(true)
                        ImageLoader.loadGif(findViewById<ImageView>(R.id.imageViewIcon), R.drawable.on_live_gif_white)
                        findViewById<TextView>(R.id.textViewState).text = ""
                        findViewById<TextView>(R.id.textViewState).textSize = 10f
                        findViewById<ImageView>(R.id.imageViewAction).setVisibleOrInvisible(true)
                        findViewById<ImageView>(R.id.imageViewAction).setImageResource(R.drawable.icon_live_club_joy)
                    }
                    100 -> {
                        findViewById<RelativeLayout>(R.id.layoutState).setVisibleOrInvisible(true)
                        findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_play_club_joy)
                        findViewById<TextView>(R.id.textViewState).text = ""
                        findViewById<TextView>(R.id.textViewState).textSize = 10f
                        findViewById<ImageView>(R.id.imageViewAction).setVisibleOrInvisible(true)
                        when (item.showType) {
                            1 -> findViewById<ImageView>(R.id.imageViewAction).setImageResource(R.drawable.icon_phone_club_joy)
                            2 -> findViewById<ImageView>(R.id.imageViewAction).setImageResource(R.drawable.icon_video_club_joy)
                            else -> findViewById<ImageView>(R.id.imageViewAction).setVisibleOrGone(false)
                        }
                    }
                    else -> {
                        findViewById<RelativeLayout>(R.id.layoutState).setVisibleOrGone(false)
                        findViewById<ImageView>(R.id.imageViewAction).setVisibleOrGone(false)
                    }
                }

                findViewById<TextView>(R.id.textViewState).textSize = 10f
                findViewById<TextView>(R.id.textViewNickName).text = item.nickname.orEmpty()
                // The gender view is selected only when sex equals 1.
                findViewById<BackgroundView>(R.id.imageViewGender).isSelected = item.sex.isEqualTo(1)
                findViewById<TextView>(R.id.textViewAge).text = item.age.orZeroInt().toString()
                // A null or zero age is hidden with INVISIBLE, so the row keeps its layout space.
                findViewById<TextView>(R.id.textViewAge).setVisibleOrInvisible(item.age.orZeroInt() > 0)

                // Loads the cover with 8dp rounded corners, a grey placeholder while loading, and
                // a grey error image on failure.
                ImageLoader.loadRoundedCornerImage(findViewById<ImageView>(R.id.imageViewCover), item.icon.orEmpty(),
                        roundedCornerRadius = dpToPxInt(8),
                        resId = com.raltelio.framework.R.drawable.default_cover_holder_grey,
                        errorId = com.raltelio.framework.R.drawable.default_cover_error_grey)
            }
        }
    }
}
