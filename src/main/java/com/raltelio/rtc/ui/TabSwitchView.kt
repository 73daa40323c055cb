/*
 * Builds a row of fixed-size text tabs from tags inside the inflated layParent row and keeps one
 * tab highlighted. Assigning tags runs addTabs. A tap clears every tab, highlights the tapped one
 * and then calls onClick with its index. The first tab starts highlighted without firing onClick.
 */
package com.raltelio.rtc.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.raltelio.rtc.R
import com.noober.background.drawable.DrawableCreator
import app.ext.dpToPx
import app.ext.dpToPx as dpToPxInt

class TabSwitchView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

  /**
   * Lookups are stored in viewCache; misses are not stored and are looked up again on the next
   * call.
   */
  fun findCachedView(id: Int): View? {
    var cachedView = viewCache[id]
    if (cachedView == null) {
      cachedView = this.findViewById(id)
      if (cachedView != null) {
        viewCache[id] = cachedView
      }
    }

    return cachedView
  }

  private val viewCache = mutableMapOf<Int, View>()

  var tags: List<String> = ArrayList()
    set(value) {
      // Each assignment adds tabs for the new list to layParent.
      field = value
      addTabs()
    }

  var onClick: (Int) -> Unit = {}

  /**
   * Highlight background: solid #FF504D with 19 dp corners. The one instance is set on whichever
   * tab is selected.
   */
  var drawable: Drawable? = DrawableCreator.Builder()
    .setSolidColor(Color.parseColor("#FF504D"))
    .setCornersRadius(19f.dpToPx())
    .setGradientAngle(0)
    .build()

  init {
    LayoutInflater.from(context).inflate(R.layout.lay_tab_switch, this, true)
  }

  fun createTab(
    index: Int,
    name: String,
  ): TextView {
    return TextView(getContext()).apply {
      text = name
      setTextSize(12f)
      setTextColor(ContextCompat.getColor(context, R.color.white_color_50))
      // Every tab is 44 by 24 dp with centered 12 sp text.
      val tabLayoutParams = ViewGroup.LayoutParams(44.dpToPxInt(), 24.dpToPxInt())
      gravity = android.view.Gravity.CENTER
      setLayoutParams(tabLayoutParams)
      setOnClickListener {
        // Clearing first leaves only the tapped tab highlighted by the time onClick runs.
        clearSelection()
        setTabSelected(it, true)
        onClick(index)
      }
    }
  }

  fun addTabs() {
    tags.forEachIndexed { index, tag ->
      val textView = createTab(index, tag)
      if (index == 0) {
        setTabSelected(textView, true)
      }
      (findCachedView(R.id.layParent) as LinearLayout).addView(textView)
    }
  }

  fun clearSelection() {
    for (i in 0 until (findCachedView(R.id.layParent) as LinearLayout).getChildCount()) {
      // Children that are not TextViews are skipped.
      val tab = (findCachedView(R.id.layParent) as LinearLayout).getChildAt(i) as? TextView
      tab?.let { setTabSelected(it, false) }
    }
  }

  fun setTabSelected(
    textView: View?,
    selected: Boolean,
  ) {
    // Arguments that are not TextViews, including null, are ignored.
    if (textView is TextView) {
      textView.setTextColor(
        ContextCompat.getColor(
          context, if (selected) R.color.white else R.color.white_color_50
        )
      )
      textView.background = if (selected) {
        drawable
      } else {
        // Unselected tabs get the transparent drawable and white_color_50 text.
        ContextCompat.getDrawable(context, R.drawable.transparent)
      }
    }
  }
}
