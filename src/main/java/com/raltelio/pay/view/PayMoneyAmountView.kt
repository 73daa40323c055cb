/*
 * Shows a three-column grid of top-up amounts read from local storage, with one extra tile at the
 * end for a custom amount. The constructor builds the list once, appends the custom tile and
 * passes the list to the adapter, which draws each tile as a coin count and a price. A fixed tile
 * opens the payment-type dialog for its amount, and the custom tile opens an input dialog. Each
 * dialog is created on its first tap and reused after that.
 */
package com.raltelio.pay.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.display.DisplayUtils
import app.ext.dpToPx as dpToPxInt
import app.ext.formatCount
import app.ext.orDefault
import app.ext.orFalse
import app.ext.orZeroLong

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.widget.DinNumTextView
import com.raltelio.pay.R
import com.raltelio.pay.dialog.PayMoneyInputDialog
import com.raltelio.pay.dialog.SelectPayTypeDialog
import com.raltelio.pay.result.PayMoneyValueResult

import app.json.JsonParser
import app.storage.AppStorage

import com.google.gson.reflect.TypeToken

class PayMoneyAmountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View>()
    private var payMoneyValues = mutableListOf<PayMoneyValueResult>()
    private var minMoney = "10"

    private lateinit var adapter: PayMoneyAdapter

    private var payTypeDialog: SelectPayTypeDialog? = null

    private var inputDialog: PayMoneyInputDialog? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pay_money_amount_view, this, true)
        // The layout must contain this id, because a null lookup makes this cast fail.
        val recyclerView = findCachedView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        adapter = PayMoneyAdapter()
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                val spanCount = 3
                val spacing = 8.dpToPxInt()
                val column = position % spanCount
                // Spread the horizontal spacing evenly across the columns
                outRect.left = column * spacing / spanCount
                // With spacing 24px, column 0 gets left 0 and right 16, column 1 gets left 8 and
                // right 8, and column 2 gets left 16 and right 0. Each gap between tiles totals
                // 24, and the outer edges get none.
                outRect.right = spacing - (column + 1) * spacing / spanCount
                outRect.top = spacing
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item is PayMoneyValueResult) {
                if (item.isOtherValue) {
                    if (inputDialog == null) {
                        inputDialog = PayMoneyInputDialog(context)
                    }
                    // Skipping show while the dialog is visible stops a quick double tap from
                    // stacking the same dialog.
                    if (!inputDialog?.isShowing.orFalse()) {
                        inputDialog?.show()
                    }
                } else {
                    if (payTypeDialog == null) {
                        payTypeDialog = SelectPayTypeDialog(context)
                    }
                    if (!payTypeDialog?.isShowing.orFalse()) {
                        payTypeDialog?.showForAmount(item.money.orZeroLong().toDouble())
                    }
                }
            }
        }
        // getPayMoneyValue only reads storage when the list is empty, so clearing first forces a
        // fresh load.
        payMoneyValues.clear()
        minMoney = AppStorage.getString("pay_min_money", "10")
        // This is set before setNewInstance so the first bind of the custom tile already shows the
        // stored minimum.
        adapter.minMoney = minMoney
        // The call works by reassigning payMoneyValues. If parsing gives null, an empty list is
        // used and only the custom tile shows.
        getPayMoneyValue()
        // The custom tile has no money or ratio and is added last, so it always sits in the final
        // cell.
        payMoneyValues.add(PayMoneyValueResult(null, null, null, true))
        adapter.setNewInstance(payMoneyValues)
    }

    /**
     * A named TypeToken subclass keeps the List element type available at runtime for the JSON
     * parser.
     */
    private class PayMoneyListType : TypeToken<List<PayMoneyValueResult>>()

    private fun getPayMoneyValue(): MutableList<PayMoneyValueResult> {
        if (payMoneyValues.isEmpty()) {
            val type = PayMoneyListType().type
            val json = AppStorage.getString("pay_activity_num", "")
            payMoneyValues = JsonParser.fromJson(json, type) ?: ArrayList()
        }
        return payMoneyValues
    }

    class PayMoneyAdapter :
        BaseQuickAdapter<PayMoneyValueResult, BaseHolder>(R.layout.item_pay_money_amount) {

        var minMoney: String = "10"

        /**
         * Holders are recycled, so each branch resets the text size and left drawable that the
         * other branch may have set.
         */
        override fun convert(holder: BaseHolder, item: PayMoneyValueResult) {
            holder.containerView.run {
                if (item.isOtherValue) {
                    findViewById<DinNumTextView>(R.id.textViewAmount).run {
                        setText("其他金额")
                        textSize = 15f
                    }
                    findViewById<TextView>(R.id.textViewMoney).run {
                        setText("最低${minMoney}元")
                    }
                    findViewById<DinNumTextView>(R.id.textViewAmount).run {
                        setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null
                        )
                    }
                } else {
                    val icon =
                        ContextCompat.getDrawable(context, FrameworkR.drawable.icon_yq_coin)?.apply {
                            setBounds(
                                0, 0, minimumWidth, minimumHeight
                            )
                        }
                    findViewById<DinNumTextView>(R.id.textViewAmount).run {
                        setCompoundDrawablesWithIntrinsicBounds(
                            icon, null, null, null
                        )
                        textSize = 18f
                        // The coin count is money times ratio, with ratio 88 when absent. For
                        // example, money 6 with no ratio shows formatCount(528).
                        setText(formatCount(item.money.orZeroLong() * item.ratio.orDefault(88).toLong()))
                    }
                    findViewById<TextView>(R.id.textViewMoney).run {
                        setText("${item.money.orZeroLong()}元")
                    }
                }
                // Sizing only applies when the item's params are RecyclerView.LayoutParams;
                // otherwise the layout's own size stays.
                findViewById<LinearLayout>(R.id.layoutPay).run {
                    (layoutParams as? RecyclerView.LayoutParams)?.apply {
                        // This is the screen width minus two 16dp side margins and two 8dp gaps,
                        // split three ways. At 1080px and density 3, (1080 - 96 - 48) / 3 = 312px.
                        width =
                            (DisplayUtils.screenWidth - 16.dpToPxInt() * 2 - 8.dpToPxInt() * 2) / 3
                        height = 64.dpToPxInt()
                    }
                }
            }
        }
    }


    // Looks up a child view by id, caching hits
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The non-local return leaves findCachedView without storing anything, so a missing id
            // is looked up again on the next call.
            findViewById<View>(id) ?: return null
        }
    }
}
