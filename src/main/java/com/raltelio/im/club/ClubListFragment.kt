/*
 * Shows a paged, pull-to-refresh list of clubs and lets the user open a club or join one. The
 * fragment attaches ClubListFriendAdapter to a RefreshCommonList, fills it first from
 * ClubDataManager's current list, replaces all rows on refresh through reset and getCulbList, and
 * appends rows on load-more. A refresh turns load-more off until showClubs turns it back on, and a
 * load-more calls setEnable(false) on the list until its page arrives. Taps on the join button
 * branch on joinStatus and joinMode and change the item in place, so convert redraws that row's
 * button.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.SensorsHelper
import app.ext.loadClubAvatar
import app.ext.orZeroLong
import app.ext.showToastOnMain
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.raltelio.framework.R.drawable
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.refresh.RefreshCommonList
import com.raltelio.framework.utils.ext.setVisibleOrInvisible as visibleOrInvisible
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.im.R
import com.raltelio.im.club.data.ClubDataManager
import com.raltelio.im.club.dialog.ApplyJoinClubDialog
import com.raltelio.im.service.data.ClubListEntity
import com.raltelio.im.utils.ClubOperateManager
import com.gyf.immersionbar.ImmersionBar

class ClubListFragment : BaseFragment() {
    /**
     * Created once per fragment instance, so it outlives each view; onViewCreated calls showClubs,
     * which replaces whatever rows it still holds.
     */
    private val adapter :ClubListFriendAdapter = ClubListFriendAdapter()
    /**
     * Built on the first apply and reused afterwards; its onApplied callback is reassigned before
     * every show so it updates the row that was just tapped.
     */
    private var applyJoinDialog: ApplyJoinClubDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_club_list
    }


    /**
     * Load-more is switched back on here because a refresh switched it off. After the rows are
     * replaced, checkDisableLoadMoreIfNotFullPage lets the adapter turn it off again when the rows
     * do not fill the list. The view lookup uses view?. because this can run from an async
     * callback after the view is gone.
     */
    fun showClubs(list: List<ClubListEntity> = ClubDataManager.getClubList()) {
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.setNewInstance(list.toMutableList())
        adapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        view?.findViewById<RefreshCommonList>(R.id.clubList)?.setRefreshing(false)
    }


    /**
     * Each call re-enables the list when the page arrives. An empty page calls loadMoreEnd, so no
     * further requests are made; any other page is appended and loadMoreComplete lets the next
     * scroll trigger again.
     */
    fun loadMoreData() {
        ClubDataManager.getCulbList(false) {
            view?.findViewById<RefreshCommonList>(R.id.clubList)?.setEnable(true)

            if (it.size == 0) {
                adapter.loadMoreModule.loadMoreEnd()
                return@getCulbList
            }
            adapter.addData(it)
            adapter.loadMoreModule.loadMoreComplete()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RefreshCommonList>(R.id.clubList).setLayoutManager(layoutManager)
        requireView().findViewById<RefreshCommonList>(R.id.clubList).setAdapter(adapter)
        showClubs()
        requireView().findViewById<RefreshCommonList>(R.id.clubList).setOnRefreshListener {
            adapter.loadMoreModule.isEnableLoadMore = false
            refreshData()
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            requireView().findViewById<RefreshCommonList>(R.id.clubList).setEnable(false)
            // Fewer than 10 rows means the first page was not full, so it counts as the end of the
            // data. For example, 7 rows end loading and re-enable the list at once, with no
            // request.
            if (adapter.itemCount < 10) {
                adapter.loadMoreModule.loadMoreEnd()
                requireView().findViewById<RefreshCommonList>(R.id.clubList).setEnable(true)
            } else {
                loadMoreData()
            }
        }


        //点击去工会
        adapter.setOnItemClickListener { adapter, view, position ->
            SensorsHelper.trackAppClick("")
            // A missing or non-ClubListEntity item ends the handler without doing anything.
            val item = adapter.getItem(position) as? ClubListEntity ?: return@setOnItemClickListener
            ClubOperateManager.openClubDetail(item.id.toString())
        }

        //点击加入
        adapter.addChildClickViewIds(R.id.tvAddGroup)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? ClubListEntity ?: return@setOnItemChildClickListener
            val clubId = item.id.orZeroLong().toString()
            SensorsHelper.trackAppClick("")
            // Only 0, 1 and 2 are handled. Status 1 opens the club, status 2 only shows a pending
            // toast, and any other value does nothing.
            when (item.joinStatus) {
                0 -> {
                    // A joinMode of 0 joins directly, and any other mode goes through the apply
                    // dialog. A successful join sets status 1 and redraws the row, so the next tap
                    // opens the club. On failure, a toast appears only when the error carries a
                    // message.
                    if (item.joinMode == 0) {
                        ClubOperateManager.joinClub(clubId = clubId, data = "",
                            onSuccess = {
                                item.joinStatus = 1
                                adapter.notifyItemChanged(position)

                                ClubOperateManager.showJoinClubSuccessDialog(
                                    context = context,
                                    clubTitle = item.tname,
                                    clubId = clubId,
                                    tid = item.tid
                                )
                            },
                            onFailure = {
                                it?.errorMsg?.let { errMsg ->
                                    showToastOnMain(errMsg)
                                }
                            }
                        )

                    } else {
                        if (applyJoinDialog == null) {
                            applyJoinDialog = ApplyJoinClubDialog(requireContext())

                        }
                        // When an application is sent, the row is marked 2 (pending) and redrawn
                        // grey by convert.
                        applyJoinDialog?.onApplied = {
                            item.joinStatus = 2
                            adapter.notifyItemChanged(position)
                        }
                        applyJoinDialog?.showForClub(clubId)

                    }
                }
                1 -> {
                    ClubOperateManager.openClubActivity(item.tid,item.tname)
                }
                2 -> {
                    showToastOnMain("申请中, 等待俱乐部部长同意")
                }
            }
        }
    }


    /**
     * reset runs before the fetch so the list starts again from the first page; showClubs then
     * replaces every row with the result.
     */
    fun refreshData() {
        val instance = ClubDataManager
        instance.reset()
        instance.getCulbList(false) {
            showClubs(it)
        }
    }

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    class ClubListFriendAdapter :
        BaseQuickAdapter<ClubListEntity, BaseHolder>(R.layout.item_club_list), LoadMoreModule {


        override fun convert(holder: BaseHolder, item: ClubListEntity) {
            holder.containerView.findViewById<TextView>(R.id.tvTitle).text = item.tname
            holder.containerView.findViewById<TextView>(R.id.tvGroupNum).text =
                "${item.teamMemberCount}/${item.teamMemberLimit}"

            // A null or empty announcement falls back to a fixed welcome text.
            holder.containerView.findViewById<TextView>(R.id.tvDesc).text =
                if (!item.announcement.isNullOrEmpty()) item.announcement else "欢迎加入俱乐部, 请文明发言"

            val imgClub: RoundImageView = holder.containerView.findViewById(R.id.imgClub)
            imgClub.loadClubAvatar(item.icon)

            // Statuses 0 and 1 get the blue background and 2 the grey one, and each clears the
            // text. For any other value the button keeps whatever a recycled holder last showed.
            when (item.joinStatus) {
                0 -> {
                    holder.containerView.findViewById<TextView>(R.id.tvAddGroup).let {
                        it.visibleOrInvisible(true)
                        it.text = ""
                        it.background = ContextCompat.getDrawable(
                            holder.containerView.context,
                            drawable.default_blue_corner_44
                        )
                    }
                }
                1 -> {
                    holder.containerView.findViewById<TextView>(R.id.tvAddGroup).let {
                        it.visibleOrInvisible(true)
                        it.text = ""
                        it.background = ContextCompat.getDrawable(
                            holder.containerView.context,
                            drawable.default_blue_corner_44
                        )
                    }
                }
                2 -> {
                    holder.containerView.findViewById<TextView>(R.id.tvAddGroup).let {
                        it.visibleOrInvisible(true)
                        it.text = ""
                        it.background = ContextCompat.getDrawable(
                            holder.containerView.context,
                            drawable.default_grey_corner_44
                        )
                    }
                }

            }

        }
    }
}
