/*
 * Shows search history as rounded text chips inside an inflated FlowLayout, with a header and a
 * remove icon. Each chip carries its CategoryItem in its tag, so the click handler can pass it to
 * the registered ItemClickListener. setHistoryItems replaces all chips, clearHistory empties them
 * and the list cached in DevicesCache, and setCategoryCollapsed folds the chips to three rows or
 * shows them all.
 */
package com.raltelio.im.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.ext.dpToPx
import app.ext.dpToPx as dpToPxInt

import com.raltelio.framework.R.color
import com.raltelio.framework.service.result.HistorySearchResult
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.im.R
import com.noober.background.drawable.DrawableCreator

class HistorySearchRecordView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block so the map already exists when init looks views up.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // attachToRoot true places the inflated views directly under this LinearLayout, where
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_history_search_record_view,this,true)
        findCachedView<TextView>(R.id.textViewHistory).text = "历史搜索"
        // Passing null only clears the FlowLayout, so the view starts with no chips.
        setHistoryItems(null)

        findCachedView<ImageView>(R.id.imageViewRemove).setOnClickListener {
            clearHistory()
        }
    }

    fun addHistoryItem(categoryItem: HistorySearchResult.CategoryItem){
        val tv = TextView(context)
        tv.text = categoryItem.itemName
        // The click handler reads the item back from this tag with a safe cast; a tag of any other
        // type yields null.
        tv.tag = categoryItem
        tv.textSize = 13f
        tv.setTextColor(ContextCompat.getColor(context, color.color_666666))
        tv.gravity = Gravity.CENTER
        tv.background = DrawableCreator.Builder()
            .setCornersRadius(23f.dpToPx())
            .setSolidColor(ContextCompat.getColor(context, color.color_F5F5F5))
            .build()
        val layoutParams = MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT,MarginLayoutParams.WRAP_CONTENT)
        // FlowLayout counts these margins when wrapping and stacking rows: each chip is offset
        // 14dp from the row above and 12dp from the next chip.
        layoutParams.setMargins(0,14.dpToPxInt(),12.dpToPxInt(),0)
        tv.setPadding(12.dpToPxInt(),2.dpToPxInt(),12.dpToPxInt(),2.dpToPxInt())
        tv.setOnClickListener {
            // With no listener set, a chip click does nothing.
            itemClickListener?.let { listener ->
                listener.onItemClick(it.tag as? HistorySearchResult.CategoryItem)
            }
        }
        findCachedView<FlowLayout>(R.id.flowLayout).addView(tv,layoutParams)
    }

    fun setHistoryItems(dataList:ArrayList<HistorySearchResult.CategoryItem>?){
        (findCachedView<FlowLayout>(R.id.flowLayout)).removeAllViews()
        dataList?.let {
            it.forEach {
                addHistoryItem(it)
            }
        }
    }

    fun clearHistory(){
        (findCachedView<FlowLayout>(R.id.flowLayout)).removeAllViews()
        // The cached list is nulled only when a cached history object exists.
        DevicesCache.historySearch?.apply {
            categoryItemArrayList = null
        }
    }

    fun setCategoryCollapsed(isCollapse:Boolean){
        // collapse(3) keeps the first three rows of chips; expand re-adds every chip saved by the
        // last collapse.
        if(isCollapse){
            (findCachedView<FlowLayout>(R.id.flowLayout)).collapse(3)
        }else{
            (findCachedView<FlowLayout>(R.id.flowLayout)).expand()
        }
    }
    interface ItemClickListener{
        fun onItemClick(categoryItem: HistorySearchResult.CategoryItem?)
    }

    private var itemClickListener:ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T:View> findCachedView(resId: Int): T {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            // Only views that were found are cached, so a missing id is searched again on the next
            // call.
            if (view != null) viewCache[resId] = view
        }
        return (view as T)
    }
}
