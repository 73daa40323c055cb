/*
 * Shows the contribution ranking for one PK, fetched from the live-room API using the PK star id
 * passed in the fragment arguments. When the view is created, the id is read, the request is
 * started and the list is wired to a single adapter field. Because of that, the response can
 * arrive before or after the RecyclerView is set up and still reach the same adapter. The adapter
 * draws badges for the top three rows and a numeric rank below them, and an empty view covers the
 * case of no contributors.
 */
package com.raltelio.room.liveroom.pk

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.PkStarKeys
import app.ext.dpToPx as dpToPxInt
import app.ext.isEqualTo
import app.ext.loadAvatar
import app.ext.orEmpty
import app.ext.showToastOnMain
import app.net.RetrofitManager
import app.network.api3.getLiveRoomApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.framework.utils.ext.setGone as gone
import com.raltelio.framework.utils.ext.setVisible as visible
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.room.R
import com.raltelio.room.liveroom.pk.data.PKContributionData
import app.format.NumberFormatter

class PKContributionListFragment : BaseFragment() {

    private var pkId: Long = 0
    /**
     * Created with the fragment rather than in onViewCreated, so loadContributionData can fill it
     * even though it runs before the RecyclerView is given its adapter.
     */
    private var adapter = ContributionAdapter()

    class ContributionAdapter : BaseQuickAdapter<PKContributionData, BaseHolder>(R.layout.item_rank) {
        override fun convert(holder: BaseHolder, item: PKContributionData) {
            with(holder.containerView) {
                // Holders are recycled, so the background and both MVP icons are cleared first;
                // otherwise a holder that once showed the first row would keep its icons at
                // another position.
                setBackgroundResource(0)
                findViewById<ImageView>(R.id.imgMVP).gone()
                findViewById<ImageView>(R.id.imgDesc).gone()
                // The rank comes from the row's layout position, not from the data, so the
                // response order decides who is shown as first, second and so on.
                when (holder.layoutPosition) {
                    0 -> {
                        // MVP marks appear only on the first row, and only when its mvpFlag equals
                        // 1.
                        if (item.mvpFlag.isEqualTo(1)) {
                            findViewById<ImageView>(R.id.imgMVP).visible()
                            findViewById<ImageView>(R.id.imgDesc).visible()
                        }
                        findViewById<TextView>(R.id.textViewRank).text = ""
                        findViewById<TextView>(R.id.textViewRank).background = ContextCompat.getDrawable(context, R.drawable.icon_rank_one)
                    }
                    1 -> {
                        findViewById<TextView>(R.id.textViewRank).text = ""
                        findViewById<TextView>(R.id.textViewRank).background = ContextCompat.getDrawable(context, R.drawable.icon_rank_two)
                    }
                    2 -> {
                        findViewById<TextView>(R.id.textViewRank).text = ""
                        findViewById<TextView>(R.id.textViewRank).background = ContextCompat.getDrawable(context, R.drawable.icon_rank_three)
                    }
                    else -> {
                        // Below the top three, the text is the position plus one (layout position
                        // 3 shows "4"), and the badge background is removed.
                        findViewById<TextView>(R.id.textViewRank).text = "${holder.layoutPosition + 1}"
                        findViewById<TextView>(R.id.textViewRank).background = null
                    }
                }
                findViewById<RoundImageView>(R.id.imageViewAvatar).loadAvatar(item.avatar, 0)
                findViewById<TextView>(R.id.textViewNickName).text = item.nickname.orEmpty()
                findViewById<TextView>(R.id.textViewValue).text = NumberFormatter.format(item.value.toInt())
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pk_contribution_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the key are missing, the id falls back to 0, which is then sent as
        // the PK star id.
        pkId = arguments?.getLong(PkStarKeys.PK_STAR_ID_KEY, 0) ?: 0
        loadContributionData()
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PKContributionListFragment.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every row, the first included, gets a 6 dp gap above it.
                    outRect.top = 6.dpToPxInt()
                }
            })
        }
        adapter.setEmptyView(CommonEmptyView(requireContext()).apply {
            setEmptyIcon(R.drawable.icon_pk_empty_image)
            setEmptyContent("还没有人送礼哦~")
            setEmptyViewMargin(30)
        })
    }

    private fun loadContributionData() {
        RetrofitManager.instance.getLiveRoomApi()
            .getPKContributionData(pkStarId = pkId)
            .subscribe({
                // Replaces the whole list with the response data rather than appending to it.
                adapter.setNewInstance(it?.data?.toMutableList())
            }, {
                // On failure only the error message is shown as a toast; the list keeps what it
                // had, so the empty view stays if nothing has loaded yet.
                it?.errorMsg?.showToastOnMain()
            })
    }
}
