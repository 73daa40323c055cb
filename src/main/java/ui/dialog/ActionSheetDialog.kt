/*
 * Builds a bottom-anchored action sheet whose rows are created in code, not inflated from a
 * layout. A Builder holds the settings, and createContentView turns them into a vertical stack: an
 * optional title, the item rows with dividers, a gap, then a separate cancel row. Taps on any row
 * go to a single ActionSheetListener, and then the dialog dismisses. The dialog's show and dismiss
 * overrides catch and log failures of the platform calls, and they pair ImmersionBar setup with
 * teardown under the same needFixNavBar check.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.display.DisplayUtils
import app.ext.toActivity
import com.raltelio.framework.R
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.log.Logger

open class ActionSheetDialog : Dialog {

    /**
     * onItemClick receives the zero-based index into the builder's items array, and onCancel is
     * called only from the cancel row; both run before the dialog dismisses.
     */
    interface ActionSheetListener {
        fun onItemClick(dialog: ActionSheetDialog, which: Int)
        fun onCancel(dialog: ActionSheetDialog)
    }

    constructor(context: Context, theme: Int) : super(context, theme)

    override fun dismiss() {
        // Exceptions from the platform dismiss are printed rather than thrown, so the ImmersionBar
        // teardown below still runs.
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

//        适配底部导航栏
        if (needFixNavBar()) {
            var activity = context.toActivity()
            ImmersionBar.destroy(activity!!, this)
        }
    }

    override fun show() {
        // A failing platform show is logged and not rethrown, so callers never see the exception.
        try {
            super.show()
        } catch (e: Exception) {
            Logger.e(e)
        }
        // Setup here and destroy in dismiss use the same needFixNavBar condition, so each bar that
        // is created is also released.
        if (needFixNavBar()) {
            var activity = context.toActivity()
            ImmersionBar.with(activity!!, this).transparentBar().init()
        }
    }

    fun needFixNavBar(): Boolean {
        return false
    }

    /**
     * Nothing is built until build or show is called. Every call creates a new dialog and new
     * views from the current settings, so the builder can be reused.
     */
    class Builder(private val context: Context) {

        private var title: String? = null
        /**
         * There is a single listener slot: setListener and setOnItemClickListener overwrite each
         * other, and the last call wins. When it is null, taps still dismiss the dialog but report
         * nothing.
         */
        private var listener: ActionSheetListener? = null
        private var cancelText = "取消"
        private var cancelColor = Color.parseColor("#ff666666")
        private var cancelable = true
        private var titleColor = Color.parseColor("#4d333333")
        private var titleSize = 16.0f
        private var showTitleDivider = true
        private var itemTextSize = 16.0f
        private var padding = 13
        /**
         * -1 is a sentinel for unset; build turns it into a dim of 0.0, meaning no dimming behind
         * the sheet.
         */
        private var dimAmount = -1.0f
        /**
         * Each item tap dismisses the dialog after notifying the listener for as long as this
         * stays true, which is its initial value.
         */
        private var dismissOnItemClick = true

        private var items = arrayOf<String>()
        /**
         * Holds one color per item, matched by index; items past its end use the default row color
         * in createContentView.
         */
        private var itemColors = arrayOf<Int>()

        fun setListener(listener: ActionSheetListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * Wraps the lambda in an ActionSheetListener whose onCancel does nothing, so cancel taps
         * only dismiss.
         */
        fun setOnItemClickListener(onItemClick: (dlg: ActionSheetDialog, which: Int) -> Unit): Builder {
            this.listener = object : ActionSheetListener {

                override fun onItemClick(dialog: ActionSheetDialog, which: Int) {
                    onItemClick.invoke(dialog, which)
                }

                override fun onCancel(dialog: ActionSheetDialog) {
                }
            }
            return this
        }

        fun setCancelText(cancelText: String): Builder {
            this.cancelText = cancelText
            return this
        }

        fun setCancelColor(cancelColor: Int): Builder {
            // The argument is a color resource id, which is resolved at once; a raw ARGB value
            // would not be a valid resource.
            this.cancelColor = ContextCompat.getColor(context, cancelColor)
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setItems(msgs: Array<String>): Builder {
            this.items = msgs
            return this
        }

        fun setItemTextSize(textSize: Float): Builder {
            this.itemTextSize = textSize
            return this
        }

        /**
         * The title row is added only when a title has been set, and showDivider controls the line
         * drawn under it.
         */
        fun setTitle(titleText: String, showDivider: Boolean): Builder {
            title = titleText
            showTitleDivider = showDivider
            return this
        }

        fun setTitleStyle(@ColorRes color: Int, size: Float): Builder {
            // The color is resolved from the resource now, so a later change of theme does not
            // affect it.
            this.titleColor = ContextCompat.getColor(context, color)
            this.titleSize = size
            return this
        }

        fun setDimAmount(value: Float): Builder {
            this.dimAmount = value
            return this
        }

        fun build(): ActionSheetDialog {
            // The content view is set before the window attributes so the window lays out the
            // finished tree: full width, height wrapping the content, pinned to the bottom.
            val dialog = ActionSheetDialog(context, R.style.UiActionSheetDialogStyle)
            val contentView = createContentView(dialog)
            dialog.setCancelable(cancelable)
            dialog.setContentView(contentView)
            val dialogWindow = dialog.window
            val lp = dialogWindow?.attributes
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogWindow?.attributes = lp
            dialogWindow?.setGravity(Gravity.BOTTOM)
            // Example: with no setDimAmount call the value is -1, giving a dim of 0.0; after
            // setDimAmount(0.5f) the window is dimmed at 0.5.
            if (dimAmount == -1.0f) {
                dialogWindow?.setDimAmount(0.0f)
            } else {
                dialogWindow?.setDimAmount(dimAmount)
            }
            return dialog
        }

        private fun createContentView(dialog: ActionSheetDialog): View {
            // Produces mainLayout, which holds topLayout (title, items and dividers on the sheet
            // background), then an 8 dp gap, then the cancel row.
            val mainLayout = LinearLayout(context)
            mainLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            mainLayout.orientation = LinearLayout.VERTICAL

            val topLayout = LinearLayout(context)
            topLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            topLayout.setBackgroundResource(R.drawable.uiactionsheet_bg)
            topLayout.orientation = LinearLayout.VERTICAL

            //标题栏
            if (title != null) {
                // A title of "" still creates a row, because only null skips it.
                val tvTitle = TextView(context)
                val titleParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                tvTitle.gravity = Gravity.CENTER
                tvTitle.text = title
                tvTitle.textSize = titleSize
                // The padding of 13 dp is converted to pixels here; the item and cancel rows use
                // the same value, so all rows match in height for equal text sizes.
                val ptd = DisplayUtils.dpToPx(padding)
                tvTitle.setPadding(ptd, ptd, ptd, ptd)
                tvTitle.setTextColor(titleColor)
                tvTitle.layoutParams = titleParams
                topLayout.addView(tvTitle)

                if (showTitleDivider) {
                    // The divider is 0.5 dp high, converted to pixels as a float and then
                    // truncated to an Int.
                    val divider = View(context)
                    val dividerParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPxFloat(0.5f).toInt()
                    )
                    divider.layoutParams = dividerParams
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.color_EBEBEB))
                    topLayout.addView(divider)
                }
            }

            //选项栏
            items.forEachIndexed { index, s ->
                val tvTemp = TextView(context)
                val tempParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                tvTemp.gravity = Gravity.CENTER
                tvTemp.text = s
                tvTemp.textSize = this.itemTextSize
                // Example: with three items and itemColors of size one, item 0 gets itemColors[0]
                // and items 1 and 2 keep this default.
                var color = Color.parseColor("#ff333333")
                if (index < itemColors.size) {
                    color = itemColors[index]
                }
                tvTemp.setTextColor(color)
                // The order is listener, then dismiss, then analytics tracking, so the listener
                // runs while the dialog is still showing.
                tvTemp.setOnClickListener { v ->
                    listener?.onItemClick(dialog, index)
                    if (dismissOnItemClick) {
                        dialog.dismiss()
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                tvTemp.layoutParams = tempParams
                val ptd = DisplayUtils.dpToPx(padding)
                tvTemp.setPadding(ptd, ptd, ptd, ptd)
                topLayout.addView(tvTemp)
                // Dividers go only between items. With three items they follow indices 0 and 1,
                // not 2; with one item there are none.
                if (index != items.size - 1) {
                    val divider = View(context)
                    val dividerParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPxFloat(0.5f).toInt()
                    )
                    divider.layoutParams = dividerParams
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.color_EBEBEB))
                    topLayout.addView(divider)
                }
            }
            // With no title and no items, topLayout is empty but still added, so the sheet shows
            // only the gap and the cancel row.
            mainLayout.addView(topLayout)


            //取消选项栏
            val tvCancel = TextView(context)
            val cancelParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            tvCancel.gravity = Gravity.CENTER
            tvCancel.text = cancelText
            tvCancel.textSize = itemTextSize
            tvCancel.setTextColor(cancelColor)
            val ptd = DisplayUtils.dpToPx(padding)
            tvCancel.setPadding(ptd, ptd, ptd, ptd)
            tvCancel.layoutParams = cancelParams
            // The cancel row always dismisses, regardless of dismissOnItemClick, and notifies
            // onCancel first.
            tvCancel.setOnClickListener { v ->
                listener?.onCancel(dialog)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            tvCancel.setBackgroundColor(Color.parseColor("#FFFFFF"))

            // This strip, 8 dp high, separates the item block from the cancel row.
            val gap = View(context)
            val gapParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(8)
            )
            gap.layoutParams = gapParams
            gap.setBackgroundColor(Color.parseColor("#F8F8F8"))
            mainLayout.addView(gap)
            mainLayout.addView(tvCancel)

            return mainLayout
        }

        /**
         * Builds a new dialog on each call and shows it, returning it so the caller can dismiss it
         * later.
         */
        fun show(): Dialog {
            val dialog = build()
            dialog.show()
            return dialog
        }
    }
}
