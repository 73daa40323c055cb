/*
 * Shows the room's seats from MultiPlayerSortHelper's seatMap in a three-column grid so the user
 * can pick one gift recipient, or pick the header row to choose no single seat. showWithSelection
 * writes the isSelected flag onto the seatMap's own SeatsResult objects, loads them into the
 * adapter and shows the dialog. A tap moves that flag, redraws the grid, passes the seat (or null
 * for the header row) to listener and dismisses. The header row's check image is shown exactly
 * when no seat is chosen.
 */
package com.raltelio.room.multiroom.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.display.DisplayUtils
import app.ext.dpToPxInt
import app.ext.loadUserAvatar
import app.ext.orEmpty
import app.ext.orZeroInt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.room.R
import com.raltelio.room.multiroom.MultiPlayerSortHelper
import com.raltelio.room.multiroom.data.SeatsResult
import com.raltelio.room.multiroom.data.*
import ui.dialog.BaseDialog

class SelectSendGiftTargetDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_select_target, true) {

    /**
     * Runs before the property initializers below. A dim amount of 0 leaves the screen behind the
     * dialog undimmed.
     */
    init {
        window?.setDimAmount(0f)
        findViewById<TextView>(R.id.textViewTitle)?.text = "选择送礼对象"
    }

    interface GiftTargetListener {
        fun onTargetSelected(seat: SeatsResult?)
    }

    var listener: GiftTargetListener? = null
    private lateinit var adapter: GiftUserAdapter
    private var selectedSeat: SeatsResult? = null

    override fun getContPaddingBottom(): View? {
        return findViewById<RecyclerView>(R.id.recyclerView)
    }

    /**
     * A null selectedUid shows the header check. A uid matching a seat sets only that seat's flag
     * and hides the check. For seats with uids 101, 102 and 103 and selectedUid 102, only 102 ends
     * up selected. A non-null uid that matches no seat leaves the check as it was.
     */
    fun showWithSelection(selectedUid: Long?) {
        if (selectedUid == null) {
            findViewById<ImageView>(R.id.imageViewSelect)?.setVisibleOrGone(true)
        }
        // With a null or empty seatMap, the adapter is not refreshed, so it keeps the previous
        // list.
        if (orZeroInt(MultiPlayerSortHelper.instance.seatMap?.values?.size) > 0) {
            MultiPlayerSortHelper.instance.seatMap?.values?.forEach {
                val seatSelected = it.uid
                if (selectedUid != null && seatSelected == selectedUid) {
                    it.isSelected = true
                    selectedSeat = it
                    findViewById<ImageView>(R.id.imageViewSelect)?.setVisibleOrGone(false)
                } else {
                    it.isSelected = false
                }
            }
            // The list is new, but its elements are the same objects flagged above, so the grid
            // shows those flags.
            val players =
                MultiPlayerSortHelper.instance.seatMap?.values?.toMutableList()
            adapter.setNewInstance(players)
        }
        show()
    }

    /**
     * Runs after the property initializers above, so adapter is assigned before any call to
     * showWithSelection.
     */
    init {
        adapter = GiftUserAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            // The 3 columns must match the % 3 in the item decoration and the / 3 in
            // GiftUserAdapter's width.
            this.layoutManager = GridLayoutManager(context, 3)
            this.adapter = this@SelectSendGiftTargetDialog.adapter
            (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val index = parent.getChildAdapterPosition(view)
                // spread the total horizontal spacing evenly over the three columns
                val endPadding = 28.dpToPxInt
                val column = index % 3
                // At one pixel per dp, columns 0, 1 and 2 get left/right 0/19, 9/10 and 18/0, so
                // each item has 18 or 19 px in total.
                outRect.left = column * endPadding / 3
                outRect.right = endPadding - (column + 1) * endPadding / 3
                outRect.bottom = 8.dpToPxInt
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            val seat = adapter.getItem(position)
            if (seat == null) return@setOnItemClickListener

            findViewById<ImageView>(R.id.imageViewSelect)?.setVisibleOrGone(false)

            // Tapping the seat that is already selected confirms it without redrawing.
            if (seat.isSelected == true) {
                listener?.onTargetSelected(seat)
                dismiss()
                return@setOnItemClickListener
            }
            // Clears the flag on every other item. A null item at any index ends the handler
            // before the redraw, the listener call and the dismiss.
            for (i in 0 until adapter.itemCount) {
                if (i == position) {
                    seat.isSelected = true
                } else {
                    (adapter.getItem(i) ?: return@setOnItemClickListener).isSelected = false
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.itemCount)

            listener?.onTargetSelected(seat)
            dismiss()
        }
        // Seat flags are left as they are here. The next showWithSelection(null) clears them all.
        findViewById<ConstraintLayout>(R.id.layout)?.setClickDelay {
            findViewById<ImageView>(R.id.imageViewSelect)?.setVisibleOrGone(true)
            selectedSeat = null
            listener?.onTargetSelected(selectedSeat)
            dismiss()
        }
    }

    class GiftUserAdapter :
        BaseQuickAdapter<SeatsResult, BaseHolder>(R.layout.item_select_send_gift_multi) {

        override fun convert(holder: BaseHolder, item: SeatsResult) {
            holder.containerView.apply {
                // three items per row, sized from the screen width minus margins and spacing
                val layoutParams = findViewById<ConstraintLayout>(R.id.contentView).layoutParams
                // On a 1080 px screen at 3 px per dp: (1080 − 144 − 168) / 3 = 256 px wide.
                val w = (DisplayUtils.screenWidth - 24.dpToPxInt * 2 - 28.dpToPxInt * 2) / 3
                layoutParams.width = w
                // Keeps a 90:103 width-to-height ratio, so 256 px wide gives 256 * 103 / 90 = 292
                // px high, with integer division.
                layoutParams.height = w * 103 / 90

                findViewById<RoundImageView>(R.id.imageViewAvatar).loadUserAvatar(item.avatar)
                findViewById<TextView>(R.id.textViewNickName).text = item.nickname.orEmpty()
                findViewById<TextView>(R.id.textViewIndex).text = "${item.seatNum}号麦"
                findViewById<TextView>(R.id.textViewIndex).textSize = 10f

                // The overlay and the check both follow isSelected, which is why the click handler
                // rebinds rows after moving the flag.
                findViewById<View>(R.id.selectedView).setVisibleOrGone(item.isSelected)
                findViewById<ImageView>(R.id.imageViewSelected).setVisibleOrGone(item.isSelected)
            }
        }
    }
}
