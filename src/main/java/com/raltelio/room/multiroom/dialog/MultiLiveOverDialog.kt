/*
 * Shows an end-of-session summary for a multi-person live room, and offers either a switch to the
 * regular layout or closing the room. updateLayoutMode stores the mode, rewrites the prompt texts
 * and calls show. Each show clears the cached list, requests statistics, fills in the duration
 * text and gives six typed StatisticData entries to LiveDataAdapter. The adapter picks a label and
 * a value for each entry by its type code. The switch button reads layoutMode: 4001 asks
 * MultiRoomOperateManager to change the layout, and any other mode dismisses the dialog and
 * notifies listener.
 */
package com.raltelio.room.multiroom.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import app.ext.dpToPx as dpToPxInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.network.api.getStatisticRequest
import app.net.RetrofitManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.room.R
import com.raltelio.room.multiroom.data.ConnectGiftResult
import com.raltelio.room.multiroom.data.StatisticData
import com.raltelio.room.utils.MultiRoomOperateManager
import app.account.AccountManager
import time.TimeFormatter
import ui.dialog.BaseDialog

/**
 * Keeps one adapter and one statisticList for the dialog's lifetime, so every show refills the
 * same objects instead of creating new ones.
 */
class MultiLiveOverDialog(context: Context) : BaseDialog(context, R.layout.dialog_multi_live_over, true) {
    /**
     * Called only from the switch button when layoutMode is not 4001, and only after the dialog
     * has been dismissed.
     */
    interface OnSwitchListener {
        fun onSwitch()
    }
    /**
     * Refilled on every show with six entries in type order 3000 to 3005, and that order fixes the
     * grid order.
     */
    private val statisticList = arrayListOf<StatisticData>()

    // 4001 offers switching to the regular live layout, any other mode offers closing the room
    private var layoutMode = 4001
    private var adapter: LiveDataAdapter
    var listener: OnSwitchListener? = null

    init {
        // A dim amount of zero leaves the content behind the dialog undarkened.
        window?.setDimAmount(0.0f)
        adapter = LiveDataAdapter()

        // These starting texts match the 4001 branch of updateLayoutMode, so calling show directly
        // still gives the switch wording.
        findViewById<TextView>(R.id.textViewTitle).setText("本场多人互动")
        findViewById<TextView>(R.id.textViewDesc).setText("是否要切换至常规直播布局？")
        findViewById<TextView>(R.id.textViewCancel).setText("取消")
        findViewById<TextView>(R.id.textViewSwitch).setText("切换")
        // Three columns match the item width of screenWidth / 3 set in the adapter.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<TextView>(R.id.textViewCancel).setClickDelay {
            dismiss()
        }
        findViewById<TextView>(R.id.textViewSwitch).setClickDelay {
            if (layoutMode == 4001) {
                // Requests layout 0 and dismisses the dialog whatever code comes back. Only a
                // result of 0 marks the room as LIVING_SHOWING and replaces connectGiftResult with
                // an empty ConnectGiftResult.
                MultiRoomOperateManager.layout(0) {
                    dismiss()
                    if (it == 0) {
                        AccountManager.getRoomInfo().liveRoomData?.activeStatus = RoomActiveStatus.LIVING_SHOWING.code
                        MultiRoomOperateManager.connectGiftResult = ConnectGiftResult()
                    }
                }
            } else {
                // The dialog is dismissed before listener runs, and a null listener means nothing
                // further happens.
                dismiss()
                listener?.onSwitch()
            }
        }
    }

    override fun getContPaddingBottom(): View {
        return findViewById<LinearLayout>(R.id.layout)
    }

    /**
     * Keeps the button handler and the visible wording in step. For example, 4001 gives the switch
     * texts, while 4002 falls to the else branch and gives the close texts.
     */
    fun updateLayoutMode(layoutMode: Int) {
        this.layoutMode = layoutMode
        if (layoutMode == 4001) {
            findViewById<TextView>(R.id.textViewDesc).setText("是否要切换至常规直播布局？")
            findViewById<TextView>(R.id.textViewSwitch).setText("切换")
        } else {
            findViewById<TextView>(R.id.textViewDesc).setText("是否关闭直播间？")
            findViewById<TextView>(R.id.textViewSwitch).setText("关闭")
        }
        show()
    }

    override fun show() {
        super.show()

        // Without this clear, the entries from the previous show would stay and the new six would
        // be appended after them.
        if (statisticList.size > 0) {
            statisticList.clear()
        }
        // Each show sends a new request. A null response or null data gives zero for the duration
        // and both times through orZeroLong.
        getStatisticRequest(RetrofitManager.instance).request().subscribe({
            // Builds two lines: the formatted duration, then the start time and end time joined by
            // a dash.
            findViewById<TextView>(R.id.textViewDuration).text = "直播时长: ${TimeFormatter.formatDuration((it?.data?.getLiveDuration()).orZeroLong(), TimeFormatter.defaultUnit())}\n${TimeFormatter.formatTime(it?.data?.getStartTime().orZeroLong(), 8)}-${TimeFormatter.formatTime(it?.data?.getEndTime().orZeroLong(), 8)}"
            // All six entries share the same data object, and the adapter picks which field to
            // show from the type code.
            statisticList.add(StatisticData(3000, it?.data))
            statisticList.add(StatisticData(3001, it?.data))
            statisticList.add(StatisticData(3002, it?.data))
            statisticList.add(StatisticData(3003, it?.data))
            statisticList.add(StatisticData(3004, it?.data))
            statisticList.add(StatisticData(3005, it?.data))
            // Clearing the adapter before adding stops repeated shows from duplicating rows.
            adapter.data.clear()
            adapter.addData(statisticList)

        }, {
            // On failure only the error message, if there is one, is toasted, and the adapter
            // keeps its earlier rows.
            it?.errorMsg?.showToastOnMain()
        })

    }

    class LiveDataAdapter : BaseQuickAdapter<StatisticData, BaseHolder>(R.layout.item_multi_over_data) {
        override fun convert(holder: BaseHolder, item: StatisticData) {
            holder.containerView.apply {
                findViewById<ConstraintLayout>(R.id.contentView).layoutParams.apply {
                    // Sets each cell to a third of the screen width and 68dp high, whatever size
                    // the layout file gives it.
                    width = DisplayUtils.screenWidth / 3
                    height = 68.dpToPxInt()
                }
                // statistic may be null. The count fields then show 0, while the benefit text is
                // set without a fallback.
                val statistic = item.getStatisticResult()
                // A type code outside 3000 to 3005 leaves the item's texts as they are.
                when (item.getType()) {
                    3000 -> {
                        findViewById<TextView>(R.id.textViewDesc).setText("本场流水(元)")
                        findViewById<TextView>(R.id.textViewDetail).text = statistic?.getBenefit()
                    }
                    3001 -> {
                        findViewById<TextView>(R.id.textViewDesc).setText("新增粉丝")
                        findViewById<TextView>(R.id.textViewDetail).text = statistic?.getAddFollower().orZeroLong().toString()
                    }
                    3002 -> {
                        findViewById<TextView>(R.id.textViewDesc).setText("观众人数")
                        findViewById<TextView>(R.id.textViewDetail).text = statistic?.getAudience().orZeroLong().toString()
                    }
                    3003 -> {
                        findViewById<TextView>(R.id.textViewDesc).setText("观众粉丝")
                        findViewById<TextView>(R.id.textViewDetail).text = statistic?.getFollowerAudience().orZeroLong().toString()
                    }
                    3004 -> {
                        findViewById<TextView>(R.id.textViewDesc).setText("送礼人数")
                        findViewById<TextView>(R.id.textViewDetail).text = statistic?.getGiftPeople().orZeroLong().toString()
                    }
                    3005 -> {
                        findViewById<TextView>(R.id.textViewDesc).setText("上麦人数")
                        findViewById<TextView>(R.id.textViewDetail).text = statistic?.getSeatPeople().orZeroLong().toString()
                    }
                }

            }
        }
    }
}
