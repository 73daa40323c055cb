/*
 * Shows a bottom dialog with the user's coin balance, a clickable recharge-agreement notice and a
 * minors warning. The agreement text and the tip are set once in init. The balance is fetched by
 * loadRemainCoin each time the dialog is shown. Between show and dismiss the dialog listens on the
 * PAY_SUCCESS event channel, so a payment completed elsewhere refreshes the balance while the
 * dialog stays open.
 */
package com.raltelio.pay.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import ui.dialog.BaseDialog
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.utils.AgreementManager
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.pay.PayManager
import com.raltelio.pay.R
import com.raltelio.pay.result.RemainCoinResult
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ext.formatCount
import app.ext.orZeroLong

class PayMoneyHalfDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_pay_money_half, true) {

    // Refreshes the balance after a successful payment; kept so it can be removed again
    private val paySuccessObserver = Observer<Any> {
        loadRemainCoin()
    }

    /**
     * Link style for the agreement title: tapping it opens the user payment agreement page, and
     * drawing keeps the given color instead of the default underlined link look.
     */
    class AgreementSpan(private val color: Int) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            AgreementManager.toUserPayAgreementPage()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            //去掉当前span的下划线
            ds.isUnderlineText = false
            ds.color = color
        }
    }

    fun loadRemainCoin() {
        // The callback receives a nullable result; a missing result, data or coin reaches
        // orZeroLong as null, and the balance label is rewritten on every response.
        PayManager.getRemainCoin({ result: DataResult<RemainCoinResult>? ->
            val coin = result?.data?.coin.orZeroLong()
            findViewById<TextView>(R.id.textViewCoin).text = "余额: ${formatCount(coin)}游趣币"
        })
    }

    init {
        val color = ContextCompat.getColor(context, FrameworkR.color.color_333333)
        val string = SpannableString("充值代表已阅读并同意《用户充值协议》")
        val assetSpan: ClickableSpan = AgreementSpan(color)
        // Offsets 10 to 18 cover the bracketed agreement title through the end of the 18-character
        // text, so only that part is clickable and recolored.
        string.setSpan(assetSpan, 10, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE) //设置span
        string.setSpan(
            ForegroundColorSpan(color),
            10,
            18,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        ) //设置颜色
        // Without LinkMovementMethod the ClickableSpan would not receive taps; highlightColor 0
        // removes the tap highlight.
        findViewById<TextView>(R.id.textViewPrivacy).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.textViewPrivacy).text = string
        findViewById<TextView>(R.id.textViewPrivacy).highlightColor = 0
        findViewById<TextView>(R.id.textViewTip).text = "禁止未成年人充值消费"
    }

    override fun show() {
        super.show()
        // Registered here and removed in dismiss, so the forever observer exists only while the
        // dialog is visible.
        LiveEventBus.get<Any>("PAY_SUCCESS").observeForever(paySuccessObserver)
        loadRemainCoin()
    }

    override fun dismiss() {
        super.dismiss()
        LiveEventBus.get<Any>("PAY_SUCCESS").removeObserver(paySuccessObserver)
    }

    override fun getContPaddingBottom(): View {
        return findViewById<TextView>(R.id.textView)
    }

    companion object {}
}
