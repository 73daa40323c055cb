/*
 * Builds a horizontal sticker picker from the shared filter layout, filled by
 * BeautyDataHelper.loadStickers through a BeautyRecyclerAdapter. Tapping an item stores its
 * description in BeautyCache and passes it to the beauty processor's setSticker. The reset handler
 * selects position 0, clears the cached sticker and sends an empty name to the processor.
 */
package com.raltelio.rtc.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.beauty.BeautyChangeListener
import app.beauty.BeautyDataHelper
import app.fragment.OnItemClickListener
import app.ext.dpToPxInt
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.rtc.R
import com.raltelio.rtc.beauty.BeautyHelperManager
import com.raltelio.rtc.config.BeautyCache
import kotlinx.android.synthetic.main.layout_beauty_filter_view.view.*

class BeautyStickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val TAG = "BeautyStickerView"
    var listener: BeautyChangeListener? = null

    private var filterDatas: List<BeautyBaseData>? = null
    var adapter: BeautyRecyclerAdapter? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.layout_beauty_filter_view, this, true)

        // A null result becomes an empty list with the list hidden. A single-entry list is hidden
        // too.
        filterDatas = BeautyDataHelper.loadStickers()

        if (filterDatas == null) {
            filterDatas = ArrayList()
            rvFilter.setVisibleOrGone(false)
        }

        if (filterDatas != null && filterDatas!!.size == 1) {
            rvFilter.setVisibleOrGone(false)
        }


        rlReset.visibility = View.GONE

        // filterDatas is non-null here, because the null case was replaced with an empty list
        // above.
        adapter = BeautyRecyclerAdapter(context, filterDatas!!)

        rlContent.setOnClickListener {
            // Consume clicks on the content area
        }

        rlReset.setOnClickListener {
            adapter?.selectedPosition = 0
            adapter?.notifyDataSetChanged()
            BeautyCache.beautySticker = null
            BeautyHelperManager.beautyProcessor?.setSticker("")
        }

        (rvFilter.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The decoration halves each value per side: 20dp wide gaps become half on each side, and
        // the 27dp value is split between top and bottom after pixel conversion.
        rvFilter.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvFilter.addItemDecoration(
            FilterSpacesItemDecoration(
                dpToPxInt(20),
                dpToPxInt(27)
            )
        )


        rvFilter.adapter = adapter

        // The position indexes filterDatas directly, because the adapter was built from that same
        // list.
        adapter?.addOnClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val data = filterDatas!![position]
                BeautyCache.beautySticker = data.description
                // The listener receives a new empty BeautyBaseData, not the tapped item.
                listener?.onBeautyChanged(view, position, BeautyBaseData())
                BeautyHelperManager.beautyProcessor?.setSticker(data.description)
            }
        })

    }

}
