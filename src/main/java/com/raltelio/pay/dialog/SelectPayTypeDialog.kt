/*
 * A payment-method dialog that shows an amount and title, then loads the available payment
 * products each time it opens and lets the user pick exactly one before confirming. showForAmount
 * or showWithPayBuilder stores the PayBuilder and renders the amount, then show() opens the dialog
 * and starts the cashier request. The load callbacks, the row click listener and the confirm
 * button all read or write selectedPaymentCode, which ends up in the PayBuilder passed to
 * PayManager.createOrder. onCreate must run initViews before initListener, because the listener
 * uses the adapter created there.
 */
package com.raltelio.pay.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ResultCallback
import app.ext.orEmpty
import app.ext.showToastOnMain
import app.net.RetrofitManager
import app.ui.drawable.DrawableFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R.color
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.widget.DinNumTextView
import com.raltelio.pay.PayManager
import com.raltelio.pay.R
import com.raltelio.pay.result.CashiersResult
import com.raltelio.pay.result.PayBuilder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import pay.api.createPayApi
import ui.dialog.BaseDialog

class SelectPayTypeDialog(context: Context) : BaseDialog(context, R.layout.dialog_pay_money_select, true) {
    companion object {
        /**
         * Lives in the companion, so one timestamp is shared by every instance. It starts at 0, so
         * the first show always passes the one-second check.
         */
        private var lastShowTime: Long = 0;
    }

    override fun getContPaddingBottom(): View {
        return findViewById<LinearLayout>(R.id.layContent)
    }

    private fun refreshAmountViews() {
        val amount = payBuilder.amount
        // 展示金额
        val amountText = StringBuilder().apply {
            // A value with a zero fraction is shown as a whole number and any other value is shown
            // as is. For example, 12.0 splits into "12" and "0", the fraction parses to 0 and the
            // text is "12". For 12.5 the fraction "5" is above 0, so the text is "12.5".
            if (amount.toString().contains(".")) {
                val amountLabel = amount.toString().split(".")
                if (amountLabel.isNotEmpty()) {
                    if (amountLabel[1].toDouble() > 0) {
                        append(amount.toString())
                    } else {
                        append(amount.toLong().toString())
                    }
                } else {
                    append(amount.toLong().toString())
                }
            } else {
                append(amount.toString())
            }
        }
        findViewById<DinNumTextView>(R.id.textViewMoney).text = amountText
        findViewById<TextView>(R.id.textViewDesc).text = payBuilder.displayTitle
    }

    private fun loadPayTypes() {
        // Asynchronous; either callback replaces the adapter's whole list.
        RetrofitManager.instance.createPayApi().getCashiers("APP", "OTHER")
            .enqueue(object : ResultCallback<CashiersResult> {
                // Falls back to two fixed products with the first preselected and sets
                // selectedPaymentCode to match, so confirming works without a tap. products is
                // cleared first so repeated failures do not stack duplicates.
                override fun onFailure(result: CashiersResult?) {
                    products.clear()
                    products.add(
                        CashiersResult.ProductResult(
                            "ALIPAY_APP",
                            "支付宝支付",
                            "支付宝APP支付",
                            1,
                            "",
                            true
                        )
                    )
                    products.add(
                        CashiersResult.ProductResult(
                            "WEIXIN_APP",
                            "微信支付",
                            "微信APP支付",
                            6,
                            "",
                            false
                        )
                    )
                    selectedPaymentCode = "ALIPAY_APP"
                    adapter.setNewInstance(products)
                }

                override fun onSuccess(result: CashiersResult) {
                    // Marks only the first item selected and takes its code; other items keep the
                    // selected flag they arrived with. With null or empty data,
                    // selectedPaymentCode keeps its earlier value.
                    result?.data?.forEachIndexed { index, it ->
                        if (index == 0) {
                            it.selected = true
                            selectedPaymentCode = it.paymentProductCode
                        }
                    }
                    adapter.setNewInstance(result?.data)
                }
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initListener() {
        // 选择支付方式
        adapter.setOnItemClickListener { _, _, pos ->
            val payType = adapter.getItem(pos) as? CashiersResult.ProductResult
                ?: return@setOnItemClickListener
            // Set before the early return, so tapping the already-selected row still re-asserts
            // its code.
            selectedPaymentCode = payType.paymentProductCode
            if (payType.selected) {
                return@setOnItemClickListener
            }
            // 只能单个选择
            (0 until adapter.itemCount).forEach { index ->
                if (index == pos) {
                    payType.selected = true
                } else {
                    val other = adapter.getItem(index) as? CashiersResult.ProductResult
                        ?: return@setOnItemClickListener
                    other.selected = false
                }
            }
            // A full refresh is used because any row's check icon may have changed.
            adapter.notifyDataSetChanged()
        }

        // 确认支付
        findViewById<TextView>(R.id.textViewPayMoney).setOnClickListener {
            // Null or empty while no product has been selected, for example before the first load
            // returns.
            if (selectedPaymentCode.isNullOrEmpty()) {
                showToastOnMain("请选择支付方式")
                return@setOnClickListener
            }
            // Copied into the builder because createOrder reads the code from it; the callback
            // dismisses only if the dialog is still open.
            payBuilder.paymentProductCode = selectedPaymentCode.orEmpty()
            PayManager.createOrder(context, payBuilder) {
                if (isShowing) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Assigned in initViews, so it is usable only after onCreate.
     */
    private lateinit var adapter: PayTypeAdapter
    private var selectedPaymentCode: String? = null
    /**
     * Replaced by showWithPayBuilder; showForAmount only changes amount, so other values from an
     * earlier builder remain.
     */
    private var payBuilder: PayBuilder = PayBuilder()
    /**
     * Used only by the failure fallback list.
     */
    private val products = ArrayList<CashiersResult.ProductResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initListener()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.textViewPayMoney).text = "确认支付"
        findViewById<ConstraintLayout>(R.id.contentView).background =
            DrawableFactory.createCornersSolidDrawable(
                context,
                color.white,
                0f,
                0f,
                16f,
                16f
            )
        // 关闭弹窗
        findViewById<ImageView>(R.id.imageViewClose).setOnClickListener {
            dismiss()
        }
        // 确认支付
        findViewById<TextView>(R.id.textViewPayMoney).apply {
            val backDrawable = DrawableFactory.createRadiusGradient(
                20f
            )
            background = backDrawable
        }
        // 支付方式
        adapter = PayTypeAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            // Qualified because inside run the RecyclerView's own adapter property would shadow
            // the dialog's field.
            adapter = this@SelectPayTypeDialog.adapter
        }
    }

    fun showForAmount(amount: Double) {
        payBuilder.amount = amount
        showWithPayBuilder(payBuilder)
    }

    fun showWithPayBuilder(payBuilder: PayBuilder) {
        this.payBuilder = payBuilder
        refreshAmountViews()
        show()
    }

    /**
     * With lastShowTime 5000, a call at 5600 is ignored (600 < 1000) and a call at 6100 opens.
     * Each successful open reloads the payment list.
     */
    override fun show() {
        // 1秒内只能打开一次
        if (System.currentTimeMillis() - lastShowTime < 1000) {
            return
        }
        super.show()
        lastShowTime = System.currentTimeMillis()
        loadPayTypes()
    }

    /**
     * Binds each row's name, its selected or unselected icon, and a brand icon for the two known
     * codes; any other code sets no brand icon.
     */
    class PayTypeAdapter : BaseQuickAdapter<CashiersResult.ProductResult, BaseHolder>(R.layout.item_pay_type) {
        override fun convert(holder: BaseHolder, item: CashiersResult.ProductResult) {
            holder.containerView.apply {
                // 名称
                findViewById<TextView>(R.id.textViewDisplayName).text = item.displayName
                if (item.selected) {
                    findViewById<ImageView>(R.id.imageViewSelect).setImageResource(R.drawable.icon_selected)
                } else {
                    findViewById<ImageView>(R.id.imageViewSelect).setImageResource(R.drawable.icon_unselected)
                }
                when (item.paymentProductCode) {
                    "ALIPAY_APP" -> {
                        findViewById<ImageView>(R.id.imageViewWeChat).setImageResource(R.drawable.icon_pay_zhifubao)

                    }
                    "WEIXIN_APP" -> {
                        findViewById<ImageView>(R.id.imageViewWeChat).setImageResource(R.drawable.icon_pay_wechat)
                    }
                }
            }
        }

    }
}
