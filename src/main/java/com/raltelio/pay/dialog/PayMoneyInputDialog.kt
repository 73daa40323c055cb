/*
 * Lets the user type a recharge amount, checks it against limits read from AppStorage, and passes
 * a valid amount on to SelectPayTypeDialog. A TextWatcher parses the field into amount and
 * rewrites the description label on every edit. The pay button repeats the same range checks
 * before it acts. show clears the field, which through the watcher resets amount to 0, and then
 * raises the keyboard; dismiss hides the keyboard again.
 */
package com.raltelio.pay.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import ui.dialog.BaseDialog
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.pay.R
import app.ui.drawable.DrawableFactory
import app.ext.dpToPx as dpToPxInt
import app.ext.orDefault
import app.ext.orFalse
import app.ext.postDelayed
import app.ext.showToastOnMain
import app.storage.AppStorage
import app.util.KeyboardUtils

class PayMoneyInputDialog(
    context: Context,
) : BaseDialog(context, R.layout.dialog_input_money, true) {

    override fun needFixNavBar(): Boolean {
        return false
    }

    /**
     * Last parsed value of the input field, or 0 when the field is empty; the pay button reads it
     * and passes it to the pay-type dialog.
     */
    private var amount: Long = 0
    private var payTypeDialog: SelectPayTypeDialog? = null

    /**
     * Kept as strings and converted with toLong at each comparison; initViews replaces these
     * literals with the stored values, which use the same defaults.
     */
    private var minMoney = "10"
    private var maxMoney = "50000"
    private var coinRatio = "88"

    init {
        window?.setWindowAnimations(FrameworkR.style.AnimationDialog)
        val params = window?.attributes
        params?.x = 0.dpToPxInt()
        window?.attributes = params
        setCancelable(true) // 响应back、外部触摸隐藏
        setCanceledOnTouchOutside(true) // 响应外部触摸
        initViews()
        initListeners()
    }

    /**
     * Hides the keyboard before calling super.dismiss, so it does not stay up after the dialog
     * closes.
     */
    override fun dismiss() {
        KeyboardUtils.hideSoftKeyboard(findViewById<EditText>(R.id.tvEdit), context)
        super.dismiss()
    }

    private fun initListeners() {
        findViewById<EditText>(R.id.tvEdit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Empty input resets amount and restores the neutral ratio hint instead of
                // parsing.
                if (s?.toString().isNullOrEmpty()) {
                    amount = 0
                    findViewById<TextView>(R.id.textViewDesc).text =
                        "充值1元得${coinRatio}游趣币"
                    findViewById<TextView>(R.id.textViewDesc)
                        .setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_666666))
                } else {
                    // Exactly one branch below matches, since they split the range at minMoney and
                    // maxMoney. For example, with min 10, max 50000 and ratio 88, an input of 5
                    // shows the red minimum notice, 100 shows 8800 coins, and 60000 shows the red
                    // too-large notice.
                    amount = s?.toString().orDefault("0").toLong()
                    if (amount < minMoney.toLong()) {
                        findViewById<TextView>(R.id.textViewDesc).text = "最低${minMoney}元起充"
                        findViewById<TextView>(R.id.textViewDesc)
                            .setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_FF504D))
                    } else if (minMoney.toLong() <= amount && amount <= maxMoney.toLong()) {
                        findViewById<TextView>(R.id.textViewDesc).text =
                            "${amount * coinRatio.toLong()}游趣币"
                        findViewById<TextView>(R.id.textViewDesc)
                            .setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_666666))
                    } else if (amount > maxMoney.toLong()) {
                        findViewById<TextView>(R.id.textViewDesc).text = "金额过大"
                        findViewById<TextView>(R.id.textViewDesc)
                            .setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_FF504D))
                    }
                }
            }
        })

        // Uses the same split as the watcher. Out-of-range amounts only show a toast, while a
        // valid amount closes this dialog (hiding the keyboard) before opening the pay-type
        // dialog.
        findViewById<TextView>(R.id.textViewPayMoney).setClickDelay {
            if (amount < minMoney.toLong()) {
                "最低${minMoney}元起充".showToastOnMain()
            } else if (minMoney.toLong() <= amount && amount <= maxMoney.toLong()) {
                dismiss()
                showPayTypeDialog()
            } else if (amount > maxMoney.toLong()) {
                "金额过大".showToastOnMain()
            }
        }
    }

    private fun initViews() {
        minMoney = AppStorage.instance.getString("pay_min_money", default = "10")
        maxMoney = AppStorage.instance.getString("pay_max_money", default = "50000")
        coinRatio = AppStorage.instance.getString("pay_money_radio", default = "88")
        findViewById<TextView>(R.id.textViewDesc).text =
            "充值1元得${coinRatio}游趣币"

        findViewById<TextView>(R.id.textViewPayMoney)
            .setBackground(DrawableFactory.createRadiusGradient(47.0f))
        findViewById<TextView>(R.id.textViewPayMoney).text = "立即充值"
        // Limits input to 6 characters, so amount is at most 999999, and amount times a ratio of
        // 88 (87999912) fits easily in a Long.
        findViewById<EditText>(R.id.tvEdit).filters = arrayOf(InputFilter.LengthFilter(6))
        findViewById<EditText>(R.id.tvEdit).hint = "最低可充值${minMoney}"
    }

    private fun showPayTypeDialog() {
        // Created once and reused for later payments; it is not reopened if it is already showing.
        if (payTypeDialog == null) {
            payTypeDialog = SelectPayTypeDialog(context)
        }
        if (!payTypeDialog?.isShowing.orFalse()) {
            payTypeDialog?.showForAmount(amount.toDouble())
        }
    }

    override fun show() {
        super.show()
        // Clearing the text fires afterTextChanged with empty input, so a reopened dialog starts
        // with amount 0 and the default hint.
        findViewById<EditText>(R.id.tvEdit).setText("")
        findViewById<EditText>(R.id.tvEdit)?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }
        // The keyboard request is posted 300 ms after show rather than made immediately.
        postDelayed({
            KeyboardUtils.showSoftKeyboard(
                findViewById<EditText>(R.id.tvEdit),
                context
            )
        }, 300)
    }

    companion object {}
}
