/*
 * A dialog for choosing how a seat connection is made: free (seat type 1) or by sending one gift
 * from a four-column grid (seat type 2). Showing the dialog checks the gift version against
 * DevicesCache and then fills the grid through applyGiftResult, from the cache or from a fresh
 * gift-list request. The current choice lives in MultiRoomOperateManager.connectGiftResult. Both
 * click handlers write it, and applyGiftResult reads it to restore the gift highlight or the free
 * marker. Each choice is sent through MultiRoomOperateManager.seatType, whose callback closes the
 * dialog.
 */
package com.raltelio.room.multiroom.dialog

import android.content.Context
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.service.result.GiftResult
import com.raltelio.framework.service.result.GiftVersionResult
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.room.R
import com.raltelio.room.multiroom.data.ConnectGiftResult
import com.raltelio.room.utils.MultiRoomOperateManager
import app.ext.dpToPxInt
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.showToastOnMain
import app.image2.ImageLoader
import app.display.DisplayUtils
import app.net.RetrofitManager
import app.network.api3.giftApi
import app.callback.ResultCallback
import app.ui.drawable.DrawableFactory
import ui.dialog.BaseDialog

/**
 * 连线具体设置弹框
 */
class ConnectSettingDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_connect_setting, true) {
    /**
     * Holds the gift items whose isSelected flags are set by the click handlers and
     * applyGiftResult and are drawn by convert.
     */
    private val giftAdapter: GiftAdapter

    override fun getContPaddingBottom(): View {
        return findViewById(R.id.recyclerView)
    }

    /**
     * All views and listeners are wired at construction, but gift data is loaded only when show
     * runs.
     */
    init {
        //移除dim背景
        window?.setDimAmount(0.0f)
        giftAdapter = GiftAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = giftAdapter
        //关闭item变化动画
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Spreads a 10dp gutter over four columns so that every cell keeps the same width and the
        // outer edges get no inset.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                val totalItemSpacing = dpToPxInt(10)
                // Example with 10dp = 30px: columns 0 to 3 get left/right insets of 0/23, 7/15,
                // 15/8 and 22/0, so each gap between neighbours is 30px.
                val column = position % 4
                outRect.left = column * totalItemSpacing / 4
                outRect.right = totalItemSpacing - (column + 1) * totalItemSpacing / 4
                outRect.bottom = dpToPxInt(4)
            }
        })
        findViewById<View>(R.id.bottomShadowView).background =
            DrawableFactory.instance.createRoundedGradient(
                90f,
                "#FFFFFFFF",
                "#00FFFFFF"
            )
        // The seat type request is sent before the already-selected check, so tapping the
        // highlighted gift still sends it; the toast and dismiss run only in seatType's callback.
        giftAdapter.setOnItemClickListener { adapter, view, position ->
            val gift = giftAdapter.getItem(position) as? GiftResult.GiftData.Gift ?: return@setOnItemClickListener
            //打赏礼物连线
            MultiRoomOperateManager.seatType(2, gift.id) {
                showToastOnMain("已设置为打赏${gift.name.orEmpty()}连线")
                dismiss()
            }
            if (gift.isSelected) {
                return@setOnItemClickListener
            }
            // Leaves only the tapped item selected and stores its id and name, so applyGiftResult
            // can restore the highlight the next time the dialog is shown.
            for (index in 0 until giftAdapter.itemCount) {
                if (index == position) {
                    gift.isSelected = true
                    //记录选中数据
                    MultiRoomOperateManager.connectGiftResult.giftId = gift.id
                    MultiRoomOperateManager.connectGiftResult.giftName = gift.name
                } else {
                    (giftAdapter.getItem(index) as? GiftResult.GiftData.Gift
                        ?: return@setOnItemClickListener).isSelected = false
                }
            }
            // Rebinds every cell, because both the old and the new selected positions change.
            giftAdapter.notifyItemRangeChanged(0, giftAdapter.itemCount)
            //取消免费选中
            val selectFreeView = findViewById<ImageView>(R.id.imageViewSelectFree)
            selectFreeView.setVisibleOrGone(false)
        }
        val freeLayout = findViewById<RelativeLayout>(R.id.layoutFree)
        // Sends seat type 1 with no gift id; all state updates wait for the request's callback.
        freeLayout.setClickDelay {
            //免费连线
            MultiRoomOperateManager.seatType(1, null) {
                dismiss()
                //将免费选中显示,礼物选中移除
                val selectFreeView = findViewById<ImageView>(R.id.imageViewSelectFree)
                selectFreeView.setVisibleOrGone(true)
                //清空
                MultiRoomOperateManager.connectGiftResult = ConnectGiftResult()
                giftAdapter.data.forEach {
                    if (it.isSelected) {
                        it.isSelected = false
                    }
                    giftAdapter.notifyItemRangeChanged(0, giftAdapter.itemCount)
                }
            }
        }
    }

    /**
     * Downloads the whole gift list, shows it and stores it in DevicesCache for reuse. A failure
     * is ignored and leaves the grid as it was.
     */
    private fun fetchGiftList() {
        giftApi(RetrofitManager.instance).giftList().enqueue(object : ResultCallback<GiftResult> {
            override fun onSuccess(result: GiftResult?) {
                applyGiftResult(result)
                DevicesCache.gift = result
            }

            override fun onFailure(result: GiftResult?) {}

        })
    }

    /**
     * Reuses the cached list only when the server version matches the cached one. For example,
     * cached version 5 against server version 6 clears the cache and refetches.
     */
    private fun fetchGiftVersion() {
        giftApi(RetrofitManager.instance).giftVersion()
            .enqueue(object : ResultCallback<GiftVersionResult> {
                override fun onSuccess(result: GiftVersionResult?) {
                    // This branch also runs when the result is null while a version is cached;
                    // null is then stored and the list is fetched again.
                    if (result?.data != DevicesCache.giftVersion) {
                        DevicesCache.giftVersion = result?.data
                        DevicesCache.gift = null
                        fetchGiftList()
                    } else {
                        // With the same version, an empty or missing cached list still triggers a
                        // download.
                        if (DevicesCache.gift != null && !DevicesCache.gift?.data.isNullOrEmpty()) {
                            applyGiftResult(DevicesCache.gift)
                        } else {
                            fetchGiftList()
                        }
                    }
                }

                override fun onFailure(result: GiftVersionResult?) {}
            })
    }

    /**
     * Only the first gift group is shown. A null result or empty data leaves the grid unchanged.
     */
    private fun applyGiftResult(result: GiftResult?) {
        if (result == null || result.data.isNullOrEmpty()) {
            return
        }
        // A stored gift id hides the free marker and highlights the matching gift. With no id,
        // every flag is cleared and the free marker is shown.
        if (MultiRoomOperateManager.connectGiftResult.giftId != null) {
            //有礼物ID,说明之前有选择礼物
            findViewById<ImageView>(R.id.imageViewSelectFree).setVisibleOrGone(false)
            result.data[0].gifts?.forEach {
                if (it.id == MultiRoomOperateManager.connectGiftResult.giftId) {
                    it.isSelected = true
                }
            }
        } else {
            findViewById<ImageView>(R.id.imageViewSelectFree).setVisibleOrGone(true)
            result.data[0].gifts?.forEach {
                it.isSelected = false
            }
        }

        // The list with the flags just set becomes the adapter data that convert draws.
        giftAdapter.setNewInstance(result.data[0].gifts)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Gift data is requested on every show, so a changed gift version is picked up.
     */
    override fun show() {
        super.show()
        fetchGiftVersion()
    }

    /**
     * Draws one gift cell, sized to fit four per row, with its icon, name, price and selection
     * state.
     */
    class GiftAdapter :
        BaseQuickAdapter<GiftResult.GiftData.Gift, BaseHolder>(R.layout.layout_multi_gift) {
        override fun convert(holder: BaseHolder, item: GiftResult.GiftData.Gift) {
            val view = holder.containerView
            val contentView = view.findViewById<ConstraintLayout>(R.id.contentView)
            // Example: a 1080px screen at 3x density gives (1080 - 48 - 90) / 4 = 235px width and
            // 235 * 98 / 82 = 280px height.
            val params = contentView.layoutParams
            //一行四个item,左右边距8,间距10
            val itemWidth = (DisplayUtils.screenWidth - dpToPxInt(8) * 2 - dpToPxInt(10) * 3) / 4
            //设置宽高
            params.width = itemWidth
            //宽高比82:98
            params.height = itemWidth * 98 / 82
            // The grey fallback serves as placeholder and as error image, and is set directly when
            // the gift has no picture.
            val defaultResId = com.raltelio.framework.R.drawable.default_cover_error_grey
            if (!item.pic.isNullOrEmpty()) {
                ImageLoader.load(
                    view.findViewById(R.id.imageViewGiftIcon),
                    item.pic.orEmpty(),
                    defaultResId,
                    defaultResId
                )
            } else {
                view.findViewById<ImageView>(R.id.imageViewGiftIcon).setImageResource(defaultResId)
            }
            view.findViewById<TextView>(R.id.textViewGiftName).text = item.name.orEmpty()
            view.findViewById<TextView>(R.id.textViewGiftName).textSize = 11f
            view.findViewById<TextView>(R.id.textViewCoin).text =
                orZeroInt(item.price).toString() + "游趣币"
            view.findViewById<TextView>(R.id.textViewCoin).textSize = 9f
            // The check mark and the overlay both follow the item's isSelected flag.
            view.findViewById<ImageView>(R.id.imageViewGiftSelected).setVisibleOrGone(item.isSelected)
            view.findViewById<View>(R.id.selectView).setVisibleOrGone(item.isSelected)
        }
    }

}
