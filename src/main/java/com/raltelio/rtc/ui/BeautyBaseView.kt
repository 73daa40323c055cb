/*
 * Shows a horizontal list of basic beauty filters and one discrete seek bar that edits the level
 * of the selected filter. On construction it loads BeautyData from BeautyDataHelper, fills the
 * adapter from its beautyBaseData list and selects item 0. Tapping an item or dragging the bar
 * updates currentFilter, hands it to the shared beauty processor when one exists, and writes the
 * whole BeautyData to BeautyCache. Every view lookup goes through a cache keyed by id.
 */
package com.raltelio.rtc.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.beauty.BeautyChangeListener
import app.beauty.BeautyDataHelper
import app.beauty.BeautySelectable
import app.fragment.OnItemClickListener
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.rtc.R
import com.raltelio.rtc.beauty.BeautyHelperManager
import com.raltelio.rtc.config.BeautyCache
import com.raltelio.rtc.config.BeautyData
import app.ext.dpToPx as dpToPxInt
import app.ext.postDelayed
import app.log.Logger

class BeautyBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0):RelativeLayout(context, attrs, defStyleAttr),BeautySelectable {

    /**
     * Maps each view id to its view so findViewCached calls findViewById once per id; ids that are
     * not found are not stored and are looked up again next time.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    val TAG = "BeautyFilterView"

    /** 美颜数据源 */
    var beautyData: BeautyData? = null
    /** 普通美颜数据源 */
    private var beautyFilters:List<BeautyBaseData>? = null
    /** 普通美颜Adapter */
    var adapter: BeautyRecyclerAdapter? = null
    /** 当前的普通美颜滤镜 */
    private var currentFilter:BeautyBaseData? = null
    /** 滤镜变更监听 */
    var listener: BeautyChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_beauty_filter_view, this, true)
        findViewCached<TextView>(R.id.rlReset).setOnClickListener {
            // The bar holds level times 100, so a default of 0.5 shows as 50. This needs
            // currentFilter to be set, which applyFilter(0) at the end of init provides. The reset
            // updates the model and the processor but does not write BeautyCache.
            findViewCached<DiscreteSeekBar>(R.id.beautySeekbar).setProgress((currentFilter!!.defaultValue * 100).toInt())
            currentFilter!!.level = currentFilter!!.defaultValue
            if (BeautyHelperManager.beautyProcessor != null) {
               BeautyHelperManager.beautyProcessor!!.applyBeautyData(currentFilter)
            }
        }

        // 配置普通美颜控件
        beautyData = BeautyDataHelper.loadBeautyData()
        // beautyData must be non-null here, and its beautyBaseData list supplies both the adapter
        // items and the entries that applyFilter indexes.
        beautyFilters = beautyData!!.beautyBaseData
        adapter = BeautyRecyclerAdapter(context, beautyFilters!!)
        findViewCached<RecyclerView>(R.id.rvFilter).addItemDecoration(FilterSpacesItemDecoration(16.dpToPxInt(),0))
        findViewCached<RecyclerView>(R.id.rvFilter).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewCached<RecyclerView>(R.id.rvFilter).adapter = adapter
        val itemAnimator = findViewCached<RecyclerView>(R.id.rvFilter).itemAnimator as? SimpleItemAnimator
        // With change animations off, item change updates redraw in place without the cross-fade.
        itemAnimator?.supportsChangeAnimations = false
        adapter?.addOnClickListener(object : OnItemClickListener{
            override fun onItemClick(v: View?, position: Int) {
                // The listener runs after applyFilter has switched to the tapped item, so
                // currentFilter is that item.
                applyFilter(position)
                if (listener != null) {
                    listener!!.onBeautyChanged(v, position, currentFilter!!)
                }
            }
        })
        // 美颜控件默认设置
        findViewCached<DiscreteSeekBar>(R.id.beautySeekbar).setColors(-1, -1)
        findViewCached<DiscreteSeekBar>(R.id.beautySeekbar).setIndicatorPopupEnabled(true)
        findViewCached<DiscreteSeekBar>(R.id.beautySeekbar).setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener{
            override fun onProgressChanged(seekbar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
                // Only user drags change the level and save it; other progress changes are just
                // logged. For example, a value of 30 becomes level 0.3.
                if (fromUser){
                    currentFilter?.level = value * 1.0f / 100
                    BeautyHelperManager.beautyProcessor?.applyBeautyData(currentFilter)
                    BeautyCache.beautyData = beautyData
                }
                Logger.log(TAG, "value:$value\u3000fromUser: $fromUser")
            }
        })

        applyFilter(0)

    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible){
            // When hidden, the indicator reset waits 200 ms; when shown, both bars hide their
            // indicators right away.
            postDelayed({
                //当View被隐藏时，这里的代码会被执行
                resetSeekBars()
            }, 200L)
        }else {
            findViewCached<DiscreteSeekBar>(R.id.beautyMakeUpSeekbar).hideIndicator(false)
            findViewCached<DiscreteSeekBar>(R.id.beautySeekbar).hideIndicator(false)
        }
    }

    private fun applyFilter(position: Int) {
        findViewCached<LinearLayout>(R.id.layBeautySeek).setVisible()
        // position must be a valid index into beautyFilters. The range and progress of the bar are
        // the filter values times 100, so min -1.0 and max 1.0 give -100 to 100.
        currentFilter = beautyFilters!![position]
        findViewCached<DiscreteSeekBar>(R.id.beautySeekbar).setReverseAdjust(currentFilter!!.isReverseAdjust)
        findViewCached<DiscreteSeekBar>(R.id.beautySeekbar).setMax((currentFilter!!.max * 100).toInt())
        findViewCached<DiscreteSeekBar>(R.id.beautySeekbar).setMin((currentFilter!!.min * 100).toInt())
        findViewCached<DiscreteSeekBar>(R.id.beautySeekbar).setProgress((currentFilter!!.level * 100).toInt())
        if (BeautyHelperManager.beautyProcessor != null){
            // The composer path is set before the data is applied. Both steps are skipped when
            // there is no processor, but the cache write below still happens.
            BeautyHelperManager.beautyProcessor!!.setComposerPath(currentFilter?.composerNode?.node)
            BeautyHelperManager.beautyProcessor!!.applyBeautyData(currentFilter)
        }
        BeautyCache.beautyData = beautyData
    }

    private fun resetSeekBars() {
        // Shows the indicator of the main bar and hides the one on the makeup bar, unlike the
        // visible case, where both are hidden.
        findViewCached<DiscreteSeekBar>(R.id.beautySeekbar).showIndicator(true)
        findViewCached<DiscreteSeekBar>(R.id.beautyMakeUpSeekbar).hideIndicator(false)
    }

    /**
     * 查找缓存的View
     */
    private fun <T : View?> findViewCached(id: Int): T {
        // The unchecked cast returns whatever view was found, or null when the id is not in the
        // layout.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

}
