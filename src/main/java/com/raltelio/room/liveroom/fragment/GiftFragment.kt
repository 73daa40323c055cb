/*
 * Shows a four-column grid of gifts, tracks which one is selected, and sends the selected gift to
 * the star ids passed in the fragment arguments. onViewCreated reads the arguments, fills
 * GiftAdapter and wires two listeners. A cell click moves the single selected flag and reports it
 * to GiftListener. The send button inside the selected cell calls sendGift, which hands the stars,
 * scene and pageType to GiftSender. GiftAdapter.convert reads each Gift's isSelected flag to
 * choose between a compact cell and an expanded one with a send button.
 */
package com.raltelio.room.liveroom.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.display.DisplayUtils
import app.ext.dpToPx as dpToPxInt
import app.ext.isNull
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.showToastOnMain
import app.gift2.GiftSender
import app.image2.ImageLoader
import app.ui.drawable.DrawableFactory

import com.raltelio.framework.R.color
import com.raltelio.framework.R.drawable
import com.raltelio.framework.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.service.result.GiftResult.GiftData.Gift
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.room.R

class GiftFragment : BaseFragment() {
    /**
     * Created in onViewCreated, so selectFirstGift and the click handlers do nothing before the
     * view exists.
     */
    private var adapter: GiftAdapter? = null
    /**
     * Set by selectFirstGift and by cell clicks; it is not cleared when the list changes.
     */
    var selectedGift: Gift? = null
    var listener: GiftListener? = null
    /**
     * Loaded from the "stars" argument; sendGift requires it to be non-null, and the send handler
     * checks this first.
     */
    var stars: LongArray? = null
    /**
     * Passed to GiftSender as sendType; nothing in this fragment changes it from 1.
     */
    var pageType = 1
    var scene = 1
    /**
     * Only chooses which toast text is shown when there is no one to send to.
     */
    var roomType = "LivingRoom"
    var sceneId = ""

    /**
     * Marks index 0 as selected and clears the rest, then notifies each row so it rebinds. It only
     * runs when the adapter's data is an ArrayList, and on an empty list selectedGift keeps its
     * old value.
     */
    fun selectFirstGift() {
        (adapter?.data as? ArrayList<Gift>)?.forEachIndexed() { index, gift ->
            gift.isSelected = index == 0
            if (gift.isSelected) {
                selectedGift = gift
            }

            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Always sends a count of 1. On success it calls listener.onSent, and failures are ignored.
     * The non-null assertion on stars throws if this is called before the arguments were read.
     */
    fun sendGift(context: Context?, gift: Gift) {
        GiftSender.sendGift(context = context,
            stars = stars!!.toList(),
            gift = gift,
            count = 1,
            sendType = pageType,
            scene = scene,
            sceneId = sceneId, onSuccess = { listener?.onSent() }, onFailure = {})
    }

    override fun getLayoutId() = R.layout.fragment_gift

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = GiftAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@GiftFragment.adapter
            val simpleItemAnimator: SimpleItemAnimator? = itemAnimator as? SimpleItemAnimator
            // Without change animations, the notify calls used for selection rebind cells in place
            // instead of cross-fading old and new layouts.
            simpleItemAnimator?.supportsChangeAnimations = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Spread the 10dp gap evenly over the four columns
                    val pos = parent.getChildAdapterPosition(view)
                    // Worked example at density 3: max is 30px. Columns 0 to 3 get left/right
                    // offsets of 0/23, 7/15, 15/8 and 22/0. Each neighbouring pair of right and
                    // left offsets adds up to 30, so every gap is 10dp and each column loses the
                    // same 22 or 23px in total.
                    val max = 10.dpToPxInt()
                    val index = pos % 4
                    outRect.left = max * index / 4
                    outRect.right = max - max * (index + 1) / 4
                    outRect.bottom = 4.dpToPxInt()
                }
            })
        }

        // Argument keys must match those written by whoever creates this fragment. A missing
        // "scene" falls back to 0, which gets the dark styling.
        sceneId = arguments?.getString("scene_id").orEmpty()
        stars = arguments?.getLongArray("stars")
        scene = arguments?.getInt("scene").orZeroInt()
        val gifts = arguments?.getParcelableArrayList<Gift>("gifts_key")
        // Set before setNewInstance so that the first bind already uses the right colours.
        adapter?.scene = scene
        adapter?.setNewInstance(gifts)

        // Scenes 3 and 5 use the light styling, matching the grey and dark text colours that
        // GiftAdapter picks for those scenes.
        if (scene == 3 || scene == 5) {
            requireView().findViewById<View>(R.id.bottomShadowView).background =
                DrawableFactory.createAngledGradient(90, "#FFFFFFFF", "#00FFFFFF")
        } else {
            requireView().findViewById<View>(R.id.bottomShadowView).background =
                DrawableFactory.createAngledGradient(90, "#FF000000", "#00000000")
        }

        // Clicking the cell that is already selected does nothing, so onGiftSelected fires only
        // when the selection changes.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val innerAdapter = this@GiftFragment.adapter ?: return@setOnItemClickListener
            val item = innerAdapter.getItem(position)
            if (item is Gift) {
                if (item.isSelected) {
                    return@setOnItemClickListener
                }

                // Walks every row so exactly one Gift keeps isSelected. If a row is not a Gift,
                // the handler returns before the refresh below.
                adapter.let {
                    var i = 0
                    val count = innerAdapter.itemCount
                    while (i < count) {
                        if (i == position) {
                            item.isSelected = true
                            selectedGift = item
                            listener?.onGiftSelected(item)
                        } else {
                            val gift = innerAdapter.getItem(i)
                            if (gift is Gift) {
                                gift.isSelected = false
                            } else {
                                return@setOnItemClickListener
                            }
                        }

                        ++i
                    }
                }

                // The whole range is refreshed because the previously selected cell can be
                // anywhere in the list.
                innerAdapter.notifyItemRangeChanged(0, innerAdapter.itemCount)
            }
        }

        // Registering the id is required for the child click listener below to receive taps on the
        // send button.
        adapter?.addChildClickViewIds(R.id.textViewSend)

        // The send button is visible only in the selected cell, so i is normally the selected
        // position.
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            if (view.id == R.id.textViewSend) {
                val gift = adapter?.getItem(i) as? Gift ?: return@setOnItemChildClickListener
                // Null or empty stars means there is no recipient. In that case a toast is shown
                // whose text depends on roomType, and nothing is sent.
                if (!(stars.isNull() || stars!!.isEmpty())) {
                    sendGift(context, gift)
                } else {
                    showToastOnMain(if (roomType == "MultiLivingRoom") "当前麦上无可送礼艺人" else "尚未选择送礼对象")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * onSent fires after GiftSender reports success. onGiftSelected fires only on user clicks, not
     * from selectFirstGift.
     */
    interface GiftListener {
        fun onSent()
        fun onGiftSelected(gift: Gift)
    }

    class GiftAdapter : BaseQuickAdapter<Gift, BaseHolder>(R.layout.item_gift) {
        /**
         * Copied from the fragment's scene; 3 and 5 pick the light-theme text colours.
         */
        var scene = 1

        /**
         * Cells are recycled, so both branches below set icon size, margins, background and the
         * visibility of the name and send views. Each branch resets whatever the other one
         * changed.
         */
        override fun convert(holder: BaseHolder, item: Gift) {
            holder.containerView.apply {
                // Four columns with 8dp side padding and 10dp gaps; height keeps the 82:98 ratio
                val lp = findViewById<ConstraintLayout>(R.id.contentView).layoutParams
                // Worked example at 1080px screen width and density 3: (1080 - 48 - 90) / 4 =
                // 235px wide. The height is 235 * 98 / 82 = 280px, with integer division both
                // times.
                val width = (DisplayUtils.screenWidth - 8.dpToPxInt() * 2 - 10.dpToPxInt() * 3) / 4
                lp.width = width
                lp.height = width * 98 / 82
                val default = drawable.default_cover_error_grey
                // An empty or null pic URL skips ImageLoader and shows the default cover directly.
                if (!item.pic.isNullOrEmpty()) {
                    ImageLoader.load(
                        findViewById<ImageView>(R.id.imageViewGiftIcon),
                        item.pic.orEmpty(),
                        default,
                        default
                    )
                } else {
                    findViewById<ImageView>(R.id.imageViewGiftIcon).setImageResource(default)
                }
                findViewById<TextView>(R.id.textViewExpirationDays).text =
                    "${item.remainDay}天过期"
                findViewById<TextView>(R.id.textViewExpirationDays).textSize = 8F
                // The expiry label is hidden when remainDay is zero or negative.
                findViewById<TextView>(R.id.textViewExpirationDays).setVisibleOrGone(
                    item.remainDay > 0
                )
                // A null or zero count hides the badge; counts above 99 are shown as "99+".
                findViewById<TextView>(R.id.textViewGiftCount).setVisibleOrGone(
                    item.count.orZeroInt() > 0
                )
                findViewById<TextView>(R.id.textViewGiftCount).text =
                    if (item.count.orZeroInt() > 99) "99+" else "${item.count.orZeroInt()}"
                // The selected cell gets a stroked background, a 53dp icon with a 3dp top margin,
                // no name, and the send button. The name is dropped to make room for the button.
                if (item.isSelected) {
                    findViewById<ConstraintLayout>(R.id.contentView).background =
                        DrawableFactory.createStrokedDrawable(
                            context,
                            8F,
                            0.5f,
                            color.color_30_6A8FFF,
                            color.color_10_FFFFFF
                        )
                    (findViewById<ImageView>(R.id.imageViewGiftIcon).layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        this.width = 53.dpToPxInt()
                        height = 53.dpToPxInt()
                        setMargins(0, 3.dpToPxInt(), 0, 0)
                    }
                    findViewById<TextView>(R.id.textViewGiftName).setVisibleOrGone(false)
                    findViewById<TextView>(R.id.textViewCoin).text =
                        "${item.price}游趣币"
                    findViewById<TextView>(R.id.textViewCoin).textSize = 9F
                    if (scene == 3 || scene == 5) {
                        findViewById<TextView>(R.id.textViewCoin).setTextColor(
                            ContextCompat.getColor(context, color.color_999999)
                        )
                    } else {
                        findViewById<TextView>(R.id.textViewCoin).setTextColor(
                            ContextCompat.getColor(context, color.color_50_FFFFFF)
                        )
                    }
                    findViewById<TextView>(R.id.textViewSend).setVisibleOrInvisible(true)
                    findViewById<TextView>(R.id.textViewSend).text = "赠送"
                    findViewById<TextView>(R.id.textViewSend).textSize = 11F
                    findViewById<TextView>(R.id.textViewSend).background =
                        DrawableFactory.createCornerGradient(8F, 8F, 0F, 0F)
                } else {
                    // The unselected cell gets a transparent stroke, a 49dp icon with a 10dp top
                    // margin, and the name. The send button is set to gone so it cannot be tapped.
                    findViewById<ConstraintLayout>(R.id.contentView).background =
                        DrawableFactory.createStrokedDrawable(
                            context,
                            8F,
                            0f,
                            color.transparent,
                            color.transparent,
                        )
                    (findViewById<ImageView>(R.id.imageViewGiftIcon).layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        this.width = 49.dpToPxInt()
                        height = 49.dpToPxInt()
                        setMargins(0, 10.dpToPxInt(), 0, 0)
                    }
                    findViewById<TextView>(R.id.textViewGiftName).setVisibleOrInvisible(true)
                    findViewById<TextView>(R.id.textViewGiftName).text = item.name
                    findViewById<TextView>(R.id.textViewGiftName).textSize = 11F
                    findViewById<TextView>(R.id.textViewCoin).text =
                        "${item.price}游趣币"
                    findViewById<TextView>(R.id.textViewCoin).textSize = 9F
                    if (scene == 3 || scene == 5) {
                        findViewById<TextView>(R.id.textViewCoin).setTextColor(
                            ContextCompat.getColor(context, color.color_999999)
                        )
                        findViewById<TextView>(R.id.textViewGiftName).setTextColor(
                            ContextCompat.getColor(context, color.color_333333)
                        )
                    } else {
                        findViewById<TextView>(R.id.textViewCoin).setTextColor(
                            ContextCompat.getColor(context, color.color_50_FFFFFF)
                        )
                        findViewById<TextView>(R.id.textViewGiftName).setTextColor(
                            ContextCompat.getColor(context, color.color_80_FFFFFF)
                        )
                    }
                    findViewById<TextView>(R.id.textViewSend).setVisibleOrGone(false)
                }
            }
        }
    }
}
