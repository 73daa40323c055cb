/*
 * Shows a room's online audience as a list ranked by contribution, with the viewer's own rank in a
 * bottom view. showForRoom stores the room id and then calls show, and show triggers loadAudience,
 * so the id must be set before the dialog opens. The network callback fills in three things: the
 * title count, the adapter's rows and the bottom view. The list and title are reloaded on every
 * show. Tapping a row opens that user's profile through FollowManager.
 */
package com.raltelio.room.liveroom.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api3.liveRoomApi
import app.callback.ResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.raltelio.framework.R.drawable
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.room.R
import com.raltelio.room.liveroom.adapter.RankAdapter
import com.raltelio.room.liveroom.data.AudienceRanks
import com.raltelio.room.liveroom.data.AudienceResult
import com.raltelio.room.liveroom.view.RankBottomView
import app.ext.dpToPx as dpToPxInt
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.gift2.FollowManager
import app.net.RetrofitManager
import ui.dialog.BaseDialog

/**
 * 房间在线观众弹窗
 */
class OnlineAudienceDialog(context: Context) : BaseDialog(context, R.layout.dialog_online_audience, true) {
    /**
     * Read when loadAudience builds the request. showForRoom sets it before show(); calling show()
     * directly reuses the last value, which starts at 0.
     */
    var roomId = 0L
    /**
     * Only the first page is ever requested, because nothing here changes this value.
     */
    val page = 1
    var rankAdapter : RankAdapter

    init {
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        window?.setDimAmount(0f)

        // Placeholder count; the success callback in loadAudience overwrites it with the server
        // count.
        findViewById<TextView>(R.id.textViewTitle).let { view ->
            view.text = "在线观众(0)"
        }

        findViewById<TextView>(R.id.textViewTarget).let {
            it.text = "按贡献值排序"
            it.textSize =10f
        }
        findViewById<TextView>(R.id.textViewUnit).let {
            it.text = "贡献值"

            it.textSize =10f
        }


        // 列表
        rankAdapter = RankAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = rankAdapter
            // Adds a 6 dp gap above every row, the first row included.
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.top = 6.dpToPxInt()
                }
            })

            // 空view
            val view = CommonEmptyView(context)
            view.setEmptyIcon(drawable.icon_empty_image)
            view.setEmptyContent("观众正在赶来的路上")
            view.setEmptyViewMargin(80)
            rankAdapter.setEmptyView(view)
        }

        rankAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = rankAdapter.getItem(position)
                // Rows that are not AudienceRanks are ignored. For the rest, a null uId falls back
                // to 0 before the profile is opened.
                if (item !is AudienceRanks) return

                // 查看用户资料
                FollowManager.showAnchorInfo(context, item.uId.orZeroLong())
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        // Loading runs after super.show(), so each opening fetches a fresh list.
        super.show()

        // 观众列表
        loadAudience()
    }

    /**
     * Requests one page for roomId. A null result or null data shows a count of 0, for example
     * "在线观众(0)". The rank rows replace the old list instead of being appended, and meRank goes to
     * the bottom view.
     */
    fun loadAudience() {
        RetrofitManager.instance.liveRoomApi()
            .getAudience(roomId.orZeroLong(), page)
            .enqueue(object : ResultCallback<AudienceResult> {
                override fun onSuccess(result: AudienceResult?) {
                    findViewById<TextView>(R.id.textViewTitle).text =
                        "在线观众(${result?.data?.audienceCount.orZeroInt()})"

                    // 列表
                    rankAdapter.setNewInstance(result?.data?.ranks)

                    // 底部
                    findViewById<RankBottomView>(R.id.rankBottomView).setBottomViewData(
                        result?.data?.meRank
                    )
                }

                // On failure nothing is updated, so the views keep whatever they showed before.
                override fun onFailure(result: AudienceResult?) {

                }
            })
    }

    /**
     * Sets roomId before show() so the request started by show() targets this room.
     */
    fun showForRoom(roomId: Long) {
        this.roomId = roomId
        show()
    }


}
