/*
 * Lists two live layouts, marks the one matching the room's current active status, and switches
 * layout on tap. onCreate builds the items from the room info in initView and then wires the click
 * handler in initListeners. The handler flips the selected flags on the adapter items, asks for
 * confirmation, and on confirm calls MultiRoomOperateManager.layout and writes the resulting
 * status back to the room info. Tapping the 1000 layout instead prepares a MultiLiveOverDialog and
 * closes this dialog.
 */
package com.raltelio.room.multiroom.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.dpToPxInt
import app.ui.drawable.DrawableFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.RoomSelectLiveTypeData
import com.raltelio.room.multiroom.data.ConnectGiftResult
import com.raltelio.room.utils.MultiRoomOperateManager
import app.account.AccountManager
import ui.dialog.AlertDialogBuilder
import ui.dialog.BaseDialog

/**
 * 选择直播布局
 */
class SelectLiveLayoutDialog(context: Context) : BaseDialog(context, R.layout.layout_select_live, true) {

    /**
     * Shows the liveTypes items; the click handler reads and changes their selected flags, so each
     * change is followed by notifyItemRangeChanged to keep the rows in step.
     */
    private val layoutAdapter = LayoutAdapter()
    /**
     * Filled in initView with one entry per layout, 1000 first and 2000 second, so adapter
     * position 0 is the 1000 layout and position 1 the 2000 layout.
     */
    private val liveTypes = arrayListOf<RoomSelectLiveTypeData>()
    /**
     * Created on the first tap of the 1000 layout and reused on later taps for as long as this
     * dialog instance lives.
     */
    private var multiLiveOverDialog: MultiLiveOverDialog? = null

    init {
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        window?.setDimAmount(0f)
    }

    private fun initListeners() {
        //点击切换布局
        layoutAdapter.setOnItemClickListener { adapter, view, position ->
            val data = layoutAdapter.getItem(position) as? RoomSelectLiveTypeData ?: return@setOnItemClickListener
            //当前已经处于这个状态，不需要处理点击事件
            if (data.selected) {
                // Tapping the row already marked current does nothing, so no confirmation is asked
                // for a layout that is already active.
                return@setOnItemClickListener
            }

            //旧的状态是多人互动直播，需要去提醒用户 直播布局为常规直播布局  正在进行中 是否结束布局                       是 结束关闭弹窗
            if (data.type == 1000) {   //常规布局
                if (multiLiveOverDialog == null) {
                    multiLiveOverDialog = MultiLiveOverDialog(context)
                }
                if (multiLiveOverDialog?.isShowing != true) {
                    // updateLayoutMode is only called while that dialog is not on screen.
                    multiLiveOverDialog?.updateLayoutMode(4001)
                }
                // On this path the dialog closes without asking for confirmation.
                dismiss()
            } else {
                // Marks the tapped row selected and every other row unselected before the alert
                // appears, so the list already shows the choice. If any item is not a
                // RoomSelectLiveTypeData, the loop stops at that item.
                for (i in 0 until layoutAdapter.itemCount) {
                    if (i == position) {
                        data.selected = true
                    } else {
                        (layoutAdapter.getItem(i) as? RoomSelectLiveTypeData ?: return@setOnItemClickListener).selected = false
                    }
                }
                // Rebinds every row so the current tag follows the new flags.
                layoutAdapter.notifyItemRangeChanged(0, layoutAdapter.data.size)
                //弹窗通知用户 切换直播布局
                AlertDialogBuilder(context)
                    .setMessage("是否要切换布局？").withDefaultStyle()
                    .setNegativeButtonText("否") { dialog, _ ->
                        //取消就要复原状态
                        val data = layoutAdapter.getItem(position) as? RoomSelectLiveTypeData ?: return@setNegativeButtonText
                        // Reverses the earlier marking: the tapped row goes back to unselected and
                        // every other row to selected. With the two items here, tapping position 1
                        // and cancelling leaves item 0 selected and item 1 unselected again.
                        for (i in 0 until layoutAdapter.itemCount) {
                            if (i == position) {
                                data.selected = false
                            } else {
                                (layoutAdapter.getItem(i) as? RoomSelectLiveTypeData ?: return@setNegativeButtonText).selected = true
                            }
                        }
                        layoutAdapter.notifyItemRangeChanged(0, layoutAdapter.data.size)
                    }
                    .setPositiveButtonAction("是") { _, _ ->
                        dismiss()
                        // The adapter position is passed as the layout argument, and this dialog
                        // is already dismissed by then. A callback result of 0 sets LIVING_SHOWING
                        // and any other value sets MULTI_ROOM. Both branches also replace
                        // connectGiftResult with a fresh ConnectGiftResult.
                        MultiRoomOperateManager.layout(position) {
                            if (it == 0) {
                                AccountManager.getRoomInfo().liveRoomData?.activeStatus = RoomActiveStatus.LIVING_SHOWING.code
                                MultiRoomOperateManager.connectGiftResult = ConnectGiftResult()
                            } else {
                                AccountManager.getRoomInfo().liveRoomData?.activeStatus = RoomActiveStatus.MULTI_ROOM.code
                                MultiRoomOperateManager.connectGiftResult = ConnectGiftResult()
                            }

                        }

                    }.show()
            }
        }
    }

    override fun getContPaddingBottom(): View? {
        // Returns the recycler view as the view BaseDialog uses for its bottom padding.
        return findViewById(R.id.recyclerView)
    }

    private fun initView() {
        findViewById<TextView>(R.id.textViewTitle).text = "选择直播布局"

        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = layoutAdapter
            // Each row gets 16dp on the left and right and 12dp above it; no bottom offset is
            // added.
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.left = dpToPxInt(16)
                    outRect.top = dpToPxInt(12)
                    outRect.right = dpToPxInt(16)
                }
            })
        }
        val resultLive = AccountManager.getRoomInfo().liveRoomData
        var isSelectLive = false
        // Item 1000 is selected only when the active status is LIVING_SHOWING, and item 2000 only
        // when it is MULTI_ROOM. With no liveRoomData, both stay unselected and no row shows the
        // current tag.
        isSelectLive = resultLive?.activeStatus == RoomActiveStatus.LIVING_SHOWING.code
        val data1 = RoomSelectLiveTypeData(1000, isSelectLive)
        liveTypes.add(data1)
        val resultMulti = AccountManager.getRoomInfo().liveRoomData
        isSelectLive = resultMulti?.activeStatus == RoomActiveStatus.MULTI_ROOM.code
        val data2 = RoomSelectLiveTypeData(2000, isSelectLive)
        liveTypes.add(data2)

        // Hands the list to the adapter; the click handler later reads the items back by position
        // through getItem.
        layoutAdapter.setNewInstance(liveTypes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Runs after initView, so the adapter already holds its items when clicks can arrive.
        initListeners()
    }

    /**
     * Binds each row by type: 1000 and 2000 each set their own background colour, icon, title and
     * description. Any other type leaves those views as they were.
     */
    class LayoutAdapter : BaseQuickAdapter<RoomSelectLiveTypeData, BaseHolder>(R.layout.item_live_layout) {

        override fun convert(holder: BaseHolder, item: RoomSelectLiveTypeData) {
            val containerView = holder.containerView
            val textViewTag = containerView.findViewById<TextView>(R.id.textViewTag)
            // The current tag is visible only on the selected row.
            textViewTag.setVisibleOrInvisible(item.selected)
            textViewTag.text = "当前"
            when (item.type) {
                1000 -> {
                    containerView.findViewById<ConstraintLayout>(R.id.contentView).background = DrawableFactory
                        .createSolidDrawable(
                            containerView.context,
                            com.raltelio.framework.R.color.color_FCEFFB,
                            8f
                        )
                    containerView.findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_single_live)
                    containerView.findViewById<TextView>(R.id.textViewType).text = "常规直播布局"
                    containerView.findViewById<TextView>(R.id.textViewDesc).text = "1人直播才艺秀"
                }

                2000 -> {
                    containerView.findViewById<ConstraintLayout>(R.id.contentView).background = DrawableFactory
                        .createSolidDrawable(
                            containerView.context,
                            com.raltelio.framework.R.color.color_F0F8FE,
                            8f
                        )
                    containerView.findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_multi_live)
                    containerView.findViewById<TextView>(R.id.textViewType).text = "多人互动直播布局"
                    containerView.findViewById<TextView>(R.id.textViewDesc).text = "9人直播,1+8布局1个主咖位"
                }
            }
        }
    }

    companion object {
    }
}
