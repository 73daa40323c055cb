/*
 * Presents the filter list with a level slider, applies each choice straight to
 * BeautyHelperManager.beautyProcessor and records it in BeautyCache.beautyFilter. On creation it
 * restores the cached filter's selection and level. Item clicks then update the cache, notify
 * listener, and set the processor's filter and level. Slider drags write the level into the cached
 * filter and the processor. Position 0 clears the cache and sends an empty filter name.
 * onSelectionChanged and the delayed resetSeekBars control the indicator popups of both sliders in
 * the shared layout.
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
import app.beauty.BeautySelectable
import app.fragment.OnItemClickListener
import app.ext.dpToPx as dpToPxInt
import app.ext.postDelayed
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.rtc.R
import com.raltelio.rtc.beauty.BeautyHelperManager
import com.raltelio.rtc.config.BeautyCache
import kotlinx.android.synthetic.main.layout_beauty_filter_view.view.*
import app.log.Logger

/**
 * 美妆Panel
 */
class BeautyFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), BeautySelectable {

    /**
     * Loaded once in init and never replaced, and click positions are used directly as indexes
     * into it.
     */
    private var filterList: ArrayList<BeautyBaseData>? = null
    var adapter: BeautyRecyclerAdapter =BeautyRecyclerAdapter(context, arrayListOf())
    var listener: BeautyChangeListener?=null
    val TAG ="BeautyFilterView"
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_beauty_filter_view, this, true)
        filterList = BeautyDataHelper.loadFilterItems()
        rlReset.setOnClickListener { applyDefaultLevel() }
        rvFilter.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvFilter.addItemDecoration(FilterSpacesItemDecoration(20.dpToPxInt(), 16.dpToPxInt()))
        adapter.setDatas(filterList!!)
        val animator = rvFilter.getItemAnimator()
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        //设置选中数据
        val filter =BeautyCache.beautyFilter
        filter?.let { filterData ->
            adapter.selectedPosition = filterList?.indexOf(filterData) ?: 0
            if (adapter.selectedPosition != 0) {
                layBeautySeek.setVisible()
                setProgress(filterData)
            }else{
                // With the cached filter at position 0, both indicator popups are hidden at once.
                onSelectionChanged(true)
            }
        }
        rvFilter.adapter = adapter
        adapter.addOnClickListener( object :OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The selection is set before the branch, so position 0 is highlighted too and
                // onSelectionChanged reads the new value.
                adapter.selectedPosition = position
                if (position==0){
                    layBeautySeek.setGone()
                    //取消美妆
                    BeautyCache.beautyFilter = null
                    //处理美妆
                    BeautyHelperManager.beautyProcessor?.setFilter( "")
                    onSelectionChanged(true)
                    return
                }
                // It is called with false while selectedPosition is not 0, so the main indicator
                // is shown again after 200 ms.
                onSelectionChanged(false)
                layBeautySeek.setVisible()
                val beautyData =filterList!![position]
                beautyData?.let {
                    //设置选中的美妆
                    BeautyCache.beautyFilter = beautyData
                    listener?.onBeautyChanged(view,position,it)
                    //处理美妆
                    BeautyHelperManager.beautyProcessor?.setFilter( it.getDescription())
                    // Pushes the item's own stored level to the processor and the slider, so each
                    // filter keeps its own level when the user switches between filters.
                    setProgress(it)
                }
            }
        })



        val seekbar = findViewById<DiscreteSeekBar>(R.id.beautySeekbar)
        seekbar.setColors(-1, -1)
        seekbar.setIndicatorPopupEnabled(true)
        seekbar.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener{
            override fun onProgressChanged(discreteSeekBar: DiscreteSeekBar?,value: Int, fromUser: Boolean) {
                // setProgress calls made by this class arrive with fromUser false and are skipped,
                // so restoring a level does not write it back. A drag to 65 stores 0.65 on the
                // cached filter and sends the same value to the processor.
                if (fromUser){
                    BeautyCache.beautyFilter?.setLevel(value / 100.0f)
                    //更新滤镜
                    BeautyHelperManager.beautyProcessor?.setFilterLevel(BeautyCache.beautyFilter!!.getLevel())
                }
                Logger.log(TAG,("value:$value　fromUser: $fromUser"))
            }
        })
        // beautyMakeUpSeekbar is a second slider in the same layout, and its indicator is kept
        // hidden here and in every later path.
        findViewById<DiscreteSeekBar>(R.id.beautyMakeUpSeekbar).hideIndicator(false)
    }

    override fun onSelectionChanged(expended: Boolean) {
        // With false and no filter selected, both indicators are hidden at once. With false and a
        // filter selected, the main indicator is shown after 200 ms. With true, both are hidden.
        if (!expended&&adapter.selectedPosition==0){
            findViewById<DiscreteSeekBar>(R.id.beautyMakeUpSeekbar).hideIndicator(false)
            findViewById<DiscreteSeekBar>(R.id.beautySeekbar).hideIndicator(false)
        }else if (!expended){
            //过一会桂位移动条
            postDelayed({resetSeekBars()},200)
        }else{//收起的时候直接隐藏
            findViewById<DiscreteSeekBar>(R.id.beautyMakeUpSeekbar).hideIndicator(false)
            findViewById<DiscreteSeekBar>(R.id.beautySeekbar).hideIndicator(false)
        }
    }

    private fun resetSeekBars(){
        val s1=findViewById<DiscreteSeekBar>(R.id.beautySeekbar)
            s1.showIndicator(true)
        val s2=findViewById<DiscreteSeekBar>(R.id.beautyMakeUpSeekbar)
            s2.hideIndicator(false)

    }

    /**
     * Sends 0.7 to the processor and moves the slider to 70, but the cached filter's own level is
     * not changed, so selecting that filter again brings back its earlier level.
     */
    fun applyDefaultLevel(){
        BeautyHelperManager.beautyProcessor?.setFilterLevel(0.7f)
        this.beautySeekbar?.setProgress( 70)
    }

    private fun setProgress(data:BeautyBaseData){
        // A level of 0.8 is sent as is and becomes slider progress 80. The conversion truncates
        // rather than rounds.
        BeautyHelperManager.beautyProcessor?.setFilterLevel(data.getLevel())
        //更新进度条
        beautySeekbar?.setProgress((data.getLevel() * 100).toInt())
    }



}
