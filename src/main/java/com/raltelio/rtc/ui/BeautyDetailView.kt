/*
 * Shows a horizontal list of makeup styles for one facial part at a time, plus a level slider, and
 * remembers the style chosen for each part while the user switches between parts. setTagIndex maps
 * a part index to a tag, saves the outgoing part's edited choice into savedDataMap, reloads the
 * list and restores any saved selection for the new part. Item clicks and user slider moves change
 * currentData and set currentChanged. In each list, position 0 clears the saved choice and hides
 * the slider.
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
import app.beauty.BeautyDataHelper
import app.beauty.BeautySelectable
import app.beauty.MakeupPartNames
import app.fragment.OnItemClickListener
import app.ext.dpToPx as dpToPxInt
import app.ext.postDelayed
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.rtc.R
import kotlinx.android.synthetic.main.layout_beauty_filter_view.view.*
import app.log.Logger

/**
 * 美妆选择View
 */
class BeautyDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), BeautySelectable {

    var adapter: BeautyRecyclerAdapter?=null
    var currentData: BeautyBaseData? = null
    /**
     * Maps a part tag to the last style chosen for it. An entry is written only when a part is
     * left with currentChanged set, and it is removed when position 0 is clicked.
     */
    private var savedDataMap: HashMap<String, BeautyBaseData> =BeautyDataHelper.newBeautyMap()
    private var filterList: List<BeautyBaseData> = arrayListOf()
    /**
     * A save made before any setTagIndex call is keyed by this literal, while later saves use the
     * names returned by tagForIndex.
     */
    var currentTag = "DIR_CHEEK"
    /**
     * Set by a style click or a user slider drag and cleared in setTagIndex after the save
     * decision, so a part the user never touched is not written into savedDataMap.
     */
    var currentChanged=false
    val TAG ="BeautyDetailView"

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_beauty_filter_view, this, true)
        filterList = BeautyDataHelper.loadBeautyDetails(MakeupPartNames.cheekName)?:arrayListOf()
        // The empty listener makes the content area clickable, so taps on it are consumed here
        // instead of reaching views behind the panel.
        rlContent.setOnClickListener {  }
        rvFilter.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvFilter.addItemDecoration(FilterSpacesItemDecoration(20.dpToPxInt(), 16.dpToPxInt()))
        adapter =BeautyRecyclerAdapter(context,filterList)
        rvFilter.adapter = adapter
        val animator = rvFilter.getItemAnimator()
        // With change animations off, RecyclerView does not cross-fade an item when it is rebound
        // after a selection change.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        this.rvFilter.adapter = adapter
        adapter?.addOnClickListener( object :OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // Position 0 drops the current part's saved entry and hides the slider, and it
                // leaves currentChanged unchanged.
                if (position==0){
                    currentData=null
                    savedDataMap.remove(currentTag)
                    layBeautySeek.visibility = View.GONE
                    onSelectionChanged(true)
                    return
                }
                currentChanged=true
                layBeautySeek.visibility = View.VISIBLE
                // The adapter was given this same list, so adapter positions index directly into
                // it.
                val beautyData =filterList[position]
                beautyData?.let {
                    //设置选中的美妆
                    currentData=it
                    //刷新进度条
                    updateSeekBarProgress()
                }
            }
        })
        val seekbar = findViewById<DiscreteSeekBar>(R.id.beautySeekbar)
        seekbar.setColors(-1, -1)
        seekbar.setIndicatorPopupEnabled(true)
        seekbar.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener{
            override fun onProgressChanged(
                discreteSeekBar: DiscreteSeekBar?,
                value: Int,
                fromUser: Boolean
            ) {
                // Only user drags change the level, and setProgress calls made from
                // updateSeekBarProgress are skipped. The slider runs from 0 to 100, so a drag to
                // 35 stores a level of 0.35.
                if (fromUser){
                    currentChanged=true
                    currentData?.setLevel(value / 100.0f)
                    updateSeekBarProgress()
                }
                Logger.log(TAG, "level:"+value / 100.0f+"　fromUser: $fromUser")
            }
        })
        rlReset.setClickDelay {
            // Reset writes 0.11 as both the default and the current level, which moves the slider
            // to 11. It does not set currentChanged.
            currentData?.setDefaultValue(0.11f)
            currentData?.setLevel(0.11f)
            updateSeekBarProgress()
        }

    }

    /**
     * false schedules restoreSeekBar after 200 ms, and true hides the indicator at once.
     */
    override fun onSelectionChanged(expended: Boolean) {
        if (!expended){
        //过一会桂位移动条
            postDelayed({restoreSeekBar()},200)
        }else{//收起的时候直接隐藏
            beautySeekbar.hideIndicator(false)
        }
    }


    private fun restoreSeekBar(){
        // Visibility is checked again because the slider may have been hidden during the 200 ms
        // wait.
        if (layBeautySeek.visibility== View.VISIBLE){
            beautySeekbar.showIndicator(true)
        }
    }

    /**
     * Indexes 0 to 6 map to cheek, lip, nose, eyebrow, eye shadow, eyelash and eyeline. Any other
     * index yields an empty tag.
     */
    fun tagForIndex(index: Int): String {
        return when(index){
            0->{
                MakeupPartNames.cheekName
            }
            1->{
                MakeupPartNames.lipName
            }
            2->{
               MakeupPartNames.noseName
            }
            3->{
                MakeupPartNames.eyeBrowName
            }
            4->{
                MakeupPartNames.eyeShadowName
            }
            5->{
                MakeupPartNames.eyeLashName
            }
            6->{
                MakeupPartNames.eyeLineName
            }
            else->""
        }
    }

    /**
     * 更新进度条进度
     */
    private fun updateSeekBarProgress(){
        // With no current style the slider keeps its position. Otherwise a level of 0.42 becomes
        // progress 42; the value is truncated, so 0.999 gives 99.
        val bean =currentData?:return
        beautySeekbar?.setProgress((bean.getLevel()* 100).toInt())
    }


    fun setTagIndex(index:Int){
        //保存上一个处理的数据
        if (currentChanged){
            currentData?.let{
                savedDataMap.put(currentTag,it)
                Logger.log(TAG,"savedMap $currentTag ,des:${it.getDescription()}  level ${it.getLevel()}")
            }
        }
        currentChanged=false
        Logger.log(TAG,("index $index"))
        val tag= tagForIndex(index)
        currentTag=tag
        filterList= BeautyDataHelper.loadBeautyDetails(tag)?: arrayListOf()
        adapter?.setDatas(filterList)
        // A saved entry is matched to the reloaded list by description, not by identity. The saved
        // object itself becomes currentData, so its edited level is kept.
        val data =savedDataMap[tag]
        if (data!==null){
            filterList?.run {
                forEachIndexed { i,dt->
                    if (dt?.getDescription()==data?.getDescription()){
                        currentData=data
                        adapter?.selectedPosition = i
                        Logger.log(TAG,"set last data $tag ,des:${dt.getDescription()}  level ${dt.getLevel()}")
                        // A match at position 0 leaves the slider's visibility as it was. Any
                        // other match shows the slider, syncs its progress and shows the indicator
                        // after 200 ms.
                        if (i!=0){//初始化要隐藏seekbar
                            layBeautySeek.visibility = View.VISIBLE
                            updateSeekBarProgress()
                            postDelayed({ beautySeekbar.showIndicator(true) },200)
                        }
                        // return@forEachIndexed moves on to the next item, so later items with the
                        // same description are still compared.
                        return@forEachIndexed
                    }
                }
            }
            // When a saved entry exists, this method does not itself reset currentData or the
            // selected position, even if no item matches.
            return
        }
        //选择第一个
        adapter?.selectedPosition = 0
        layBeautySeek.visibility = View.GONE
        filterList?.run {
            if (!filterList.isNullOrEmpty()){
                currentData=filterList[0]
            }
        }

    }



}
