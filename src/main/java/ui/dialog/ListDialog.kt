/*
 * Shows a simple list dialog that is filled at runtime into llContent, a container from the
 * layout, with rows 40 dp high. setTitleText and setItems append rows in call order, and each item
 * records the position it gets from itemCount. The dialog turns off the base class's nav-bar
 * handling.
 */
package ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.display.DisplayUtils
import com.raltelio.framework.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.layout_list_base_dialog.*

class ListDialog(context: Context) : BaseDialog(context, R.layout.layout_list_base_dialog) {
    // This counts only item rows, not the title, so the positions passed to listeners start at 0.
    private var itemCount = 0

    private fun addContentView(view: View) {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(40))
        view.layoutParams = params
        llContent.addView(view)
    }

    private fun addItem(text: String?, listener: DialogInterface.OnClickListener) {
        val textView = TextView(getContext())
        textView.setText(text)
        textView.setGravity(Gravity.CENTER)
        textView.setTextSize(16.0f)
        // The value is taken before the increment, so the first item reports 0, the second 1, and
        // so on.
        val position = itemCount++
        textView.setOnClickListener { v ->
            listener.onClick(this@ListDialog, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        textView.setTextColor(Color.BLACK)
        addContentView(textView)
    }

    private fun addTitle(text: String) {
        val textView = TextView(getContext())
        textView.setText(text)
        textView.setGravity(Gravity.CENTER)
        textView.setTextSize(20.0f)
        textView.setTextColor(Color.BLACK)
        textView.setTypeface(Typeface.DEFAULT_BOLD)
        addContentView(textView)
    }

    // Calling this again appends more items, which continue numbering from itemCount.
    fun setItems(items: MutableList<String?>, listener: DialogInterface.OnClickListener): ListDialog {
        for (item in items) {
            addItem(item, listener)
        }
        return this
    }

    /**
     * 给指定的titem加粗，position从0开始
     */
    fun boldItem(position: Int): ListDialog {
        // This assumes the title occupies child 0, which holds when setTitleText was called before
        // setItems.
        if (position >= 0) {
            // The +1 skips the title row, so an
            // out-of-range position is ignored.
            val view: View? = llContent.getChildAt(position + 1)
            if (view != null) {
                (view as TextView).setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
        return this
    }

    fun setTitleText(text: String?): ListDialog {
        // A null title still adds an empty title row, keeping the child-0 layout that boldItem
        // expects.
        addTitle(text ?: "")
        return this
    }

    // Returning false makes BaseDialog skip the ImmersionBar setup in show and its teardown in
    // dismiss.
    override fun needFixNavBar(): Boolean {
        return false
    }
}
