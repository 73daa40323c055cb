/*
 * Shows makeup styles loaded from BeautyDataHelper in a horizontal list and lets the user apply
 * one and tune it with two seek bars, passing every change to BeautyHelperManager.beautyProcessor.
 * A selection arrives either from an item click or through restoreSelection, selectType and
 * showItem; each path sets selectedData, fills the bars, and clears or applies effects by
 * description. BeautyCache.beautyStyle keeps the chosen style and is read at the end of init. Bar
 * progress is the data value times 100, so 0.75 shows as 75. Views are looked up once and then
 * reused through findCachedView.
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
import com.raltelio.framework.utils.ext.setGone as gone
import com.raltelio.framework.utils.ext.setVisible as visible
import com.raltelio.rtc.R
import com.raltelio.rtc.beauty.BeautyHelperManager
import com.raltelio.rtc.config.BeautyCache
import app.ext.dpToPx as dpToPxInt
import app.ext.postDelayed
import app.log.Logger

class StyleSettingView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : RelativeLayout(context, attributeSet, defStyleAttr), BeautySelectable {
  /**
   * Views keyed by resource id, filled by findCachedView; it is declared before init so it exists
   * when init first looks views up.
   */
  val viewCache = mutableMapOf<Int, View>()
  val TAG = "BeautyFilterView"
  private var dataList: List<BeautyBaseData>? = null
  /**
   * The style currently applied; while it is null the reset button and both seek bars change
   * nothing.
   */
  private var selectedData: BeautyBaseData? = null
  var currentType = 0
  var adapter: BeautyRecyclerAdapter? = null

  var listener: BeautyChangeListener? = null

  init {
    // Inflating must come first, since every later findCachedView call searches inside this
    // layout.
    LayoutInflater.from(context).inflate(R.layout.layout_beauty_filter_view, this, true)
    (findCachedView(R.id.rlReset) as TextView?)?.visibility = VISIBLE
    (findCachedView(R.id.rlReset) as TextView).setOnClickListener {
      // Reset sets both bars back to their defaults and writes both values back to the data.
      selectedData?.let { data ->
        (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar).progress =
          (data.defaultValue * 100).toInt()
        (findCachedView(R.id.beautyMakeUpSeekbar) as DiscreteSeekBar).progress =
          (data.defaultStyleValue * 100).toInt()
        // The bar assignments above are programmatic, so the listeners see fromUser false and skip
        // their update; these two lines store the defaults in the data themselves.
        data.level = data.defaultValue
        data.styleLevel = data.defaultStyleValue
        BeautyHelperManager.beautyProcessor?.updateBeauty(data)
      }
    }
    dataList = BeautyDataHelper.loadMakeupStyles()
    // With exactly one style in the list, both bar indicators are hidden right away.
    if (dataList!!.size == 1) {
      onVisibilityChanged(true)
    }
    // Must follow the load above, because setupRecyclerView reads dataList with !!.
    setupRecyclerView(context)
    (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar).setColors(-1, -1)
    (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar).setIndicatorPopupEnabled(true)
    (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar).setOnProgressChangeListener(object :
      DiscreteSeekBar.OnProgressChangeListener {
      override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
        if (fromUser) {
          selectedData?.let {
            // Progress maps back by dividing by 100, so 75 becomes level 0.75; programmatic
            // changes are only logged.
            it.level = value / 100f
            BeautyHelperManager.beautyProcessor?.updateBeauty(it)
          }
        }

        Logger.log(TAG, "value:$value　fromUser: $fromUser")
      }
    })
    (findCachedView(R.id.beautyMakeUpSeekbar) as DiscreteSeekBar).setOnProgressChangeListener(object :
      DiscreteSeekBar.OnProgressChangeListener {
      override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
        if (fromUser) {
          selectedData?.let {
            it.styleLevel = value / 100f
            // Unlike the first bar, this one also stores the style in BeautyCache.
            BeautyHelperManager.beautyProcessor?.updateBeauty(selectedData)
            BeautyCache.beautyStyle = it
          }
        }
        Logger.log(TAG, "value:$value　fromUser: $fromUser")
      }
    })
    // Runs last because selectType needs dataList and the list adapter in place; showIndicator is
    // declared below this block, so init must not reach onVisibilityChanged(false) before that
    // property is assigned.
    restoreSelection()
  }

  /**
   * With false, showIndicator is posted with a 200 ms delay, but only when the selected style has
   * a description; with true, hideIndicator(false) is called on both bars at once.
   */
  override fun onVisibilityChanged(isVisible: Boolean) {
    if (!isVisible) {
      val hasTitle = selectedData?.description?.isNotEmpty() == true
      if (hasTitle) {
        postDelayed(showIndicator, 200L)
      }
    } else {
      (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar).hideIndicator(false)
      (findCachedView(R.id.beautyMakeUpSeekbar) as DiscreteSeekBar).hideIndicator(false)
    }
  }

  /**
   * Builds the horizontal style list over dataList, which must already be loaded, and routes item
   * clicks to the selection logic below.
   */
  fun setupRecyclerView(context: Context) {
    val layoutManager = LinearLayoutManager(
      context, LinearLayoutManager.HORIZONTAL, false
    )
    (findCachedView(R.id.rvFilter) as RecyclerView).layoutManager = layoutManager
    (findCachedView(R.id.rvFilter) as RecyclerView).addItemDecoration(
      FilterSpacesItemDecoration(
        20.dpToPxInt(),
        16.dpToPxInt()
      )
    )

    adapter = BeautyRecyclerAdapter(context, dataList!!)
    (findCachedView(R.id.rvFilter) as RecyclerView).adapter = adapter

    ((findCachedView(R.id.rvFilter) as RecyclerView).itemAnimator as? SimpleItemAnimator)
      ?.supportsChangeAnimations = false
    adapter?.addOnClickListener(object : OnItemClickListener {
      override fun onItemClick(itemView: View?, position: Int) {
        // position indexes dataList directly, which matches the adapter because the adapter is
        // built from the same list.
        val data: BeautyBaseData? = dataList!![position]
        (findCachedView(R.id.layBeautySeek) as LinearLayout).visibility = View.VISIBLE
        // An item with a null or empty description means no style: the previous effect is cleared
        // by its description, the bars are hidden, and both the selection and the cache are set to
        // null.
        if (data?.description.isNullOrEmpty()) {
          // 隐藏美颜效果
          (findCachedView(R.id.layBeautySeek) as LinearLayout).gone()
          (findCachedView(R.id.layFilterStrength) as LinearLayout).gone()
          if (selectedData != null) {
            BeautyHelperManager.beautyProcessor?.clearEffect(selectedData!!.description)
          }
          onVisibilityChanged(true)
          selectedData = null
          BeautyCache.beautyStyle = null
        } else {
          // 显示美颜效果
          (findCachedView(R.id.layBeautySeek) as LinearLayout).visible()
          (findCachedView(R.id.layFilterStrength) as LinearLayout).visible()
          (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar).max = (data!!.max * 100).toInt()
          (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar).min = (data.min * 100).toInt()
          (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar).progress =
            (data.level * 100).toInt()
          (findCachedView(R.id.beautyMakeUpSeekbar) as DiscreteSeekBar).progress =
            (data.styleLevel * 100).toInt()
          // 应用美颜效果
          BeautyHelperManager.beautyProcessor?.let {
            // The old effect is cleared before the new one is applied, even when the same item is
            // tapped again.
            if (selectedData != null) {
              it.clearEffect(selectedData!!.description)
            }
            it.applyEffect(data.description)
            it.updateBeauty(data)
          }
          selectedData = data
          BeautyCache.beautyStyle = data
          onVisibilityChanged(false)
        }
        // Called in both branches; in the no-style case the listener receives null.
        listener?.onBeautyChanged(itemView, position, selectedData)
      }
    })
  }

  /**
   * Handles a selection made in code. It marks position in the adapter and, for non-null data,
   * sets bar progress and applies the effect; null data only moves the adapter mark. Bar min and
   * max are not set here.
   */
  fun showItem(data: BeautyBaseData?, position: Int) {
    adapter?.selectedPosition = position
    // Progress is posted, so it is set on a later main-thread pass rather than immediately.
    if (data != null) {
      (findCachedView(R.id.layBeautySeek) as LinearLayout).visibility = View.VISIBLE
      (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar).post {
        (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar).progress =
          (data.level * 100).toInt()
      }
      (findCachedView(R.id.beautyMakeUpSeekbar) as DiscreteSeekBar).post {
        (findCachedView(R.id.beautyMakeUpSeekbar) as DiscreteSeekBar).progress =
          (data.styleLevel * 100).toInt()
      }
      // Same no-style rule as the click handler: clear the previous effect and hide both bar rows.
      if (data.description.isNullOrEmpty()) {
        if (selectedData != null) {
          BeautyHelperManager.beautyProcessor?.clearEffect(selectedData!!.description)
        }
        (findCachedView(R.id.layBeautySeek) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.layFilterStrength) as LinearLayout).visibility = View.GONE
        selectedData = null
      } else {
        (findCachedView(R.id.layBeautySeek) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.layFilterStrength) as LinearLayout).visibility = View.VISIBLE
        BeautyHelperManager.beautyProcessor?.let {
          it.applyEffect(data.description)
          it.updateBeauty(data)
        }
      }
      selectedData = data
    }
  }

  /**
   * The safe casts mean a bar that is not found is simply skipped.
   */
  var showIndicator: Runnable = Runnable {
    (findCachedView(R.id.beautySeekbar) as DiscreteSeekBar?)?.showIndicator(true)
    (findCachedView(R.id.beautyMakeUpSeekbar) as DiscreteSeekBar?)?.showIndicator(true)
  }

  // 公共方法：显示特定类型
  fun selectType(
    type: Int,
    selectedData: BeautyBaseData?,
  ) {
    // Here selectedData is the parameter, which shadows the field. A description with no match
    // gives -1, which is raised to 0, so both an unknown style and null land on the first item.
    this.currentType = type
    // 查找新选中项在全部数据中的位置
    val index =
      if (selectedData == null) 0 else this.dataList!!.indexOfFirst { it.description == selectedData.description }.coerceAtLeast(0)
    (findCachedView(R.id.rvFilter) as RecyclerView).smoothScrollToPosition(index)
    this.showItem(selectedData, index)
  }

  /**
   * With no cached style, position 0 is marked with no effect and the indicators are hidden.
   * Otherwise the cached style is shown under its getParentType() type.
   */
  fun restoreSelection() {
    val selectedItem = BeautyCache.beautyStyle
    if (selectedItem == null) {
      selectType(0, null)
      onVisibilityChanged(true)
    } else selectedItem.run {
      selectType(selectedItem.getParentType(), selectedItem)
    }
  }

  /**
   * Hits come from viewCache; a failed lookup is not stored, so it is tried again on each call.
   */
  fun findCachedView(resId: Int): View? {
    var view = viewCache[resId]
    if (view == null) {
      view = findViewById(resId)
      if (view != null) {
        viewCache[resId] = view
      }
    }

    return view
  }
}
