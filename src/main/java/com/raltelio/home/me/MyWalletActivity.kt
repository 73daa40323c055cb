/*
 * Shows the signed-in user's wallet screen: it styles the title bar with a gradient and white
 * text, and opens web pages for transaction details and money details. It also renders a tappable
 * recharge-agreement link and refreshes the coin and income balances from PayManager. onCreate
 * sets up all static text and click handlers once. onResume calls getCoin on every return to the
 * foreground, so balances reloaded after visiting the web pages or the agreement replace the
 * earlier values.
 */
package com.raltelio.home.me

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import app.ext.formatCount
import app.ext.orEmpty
import app.ext.orZeroLong
import app.ui.drawable.DrawableFactory

import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.R.color
import com.raltelio.framework.R.drawable
import com.raltelio.framework.base.BaseTitleBarActivity
import com.raltelio.framework.utils.AgreementManager
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.home.R
import com.raltelio.pay.PayManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.android.synthetic.main.activity_my_wallet.*

@NBSInstrumented
@Route(path = "/home/me/MyWalletActivity")
class MyWalletActivity : BaseTitleBarActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wallet)
        setTitleBackground(DrawableFactory.createDefaultGradient())

        // Runs only when UserCache holds user info and its role equals 1; with no cached user the
        // income-balance layout is left as the layout file defines it.
        UserCache.userInfo?.let {
            if(it.role == 1){
                layoutIncomeBalance.setVisibleOrGone()
            }
        }

        getBackImageView().setImageResource(drawable.icon_back_white)
        getTitleTextView().text = "我的钱包"
        getTitleTextView().setTextColor(ContextCompat.getColor(this, color.white))
        getRightTextView().visibility = View.VISIBLE
        getRightTextView().text = "收支明细"
        getRightTextView().setTextSize(14f)
        getRightTextView().setTextColor(ContextCompat.getColor(this, color.white))
        // The right-hand title text opens a web container without an action bar, loading whatever
        // page result.getDetailUserLog() selects.
        getRightTextView().setClickDelay {
            WebViewBuilder.launch { result, builder ->
                builder.showActionBar = false
                result.getDetailUserLog()
            }
        }

        val remainDrawable = ContextCompat.getDrawable(this, drawable.icon_yq_coin)
        remainDrawable?.setBounds(
            0,
            0,
            remainDrawable.minimumWidth,
            remainDrawable.minimumHeight
        )
        textViewDesc.setCompoundDrawablesWithIntrinsicBounds(
            remainDrawable,
            null,
            null,
            null
        )
        textViewDesc.text = "游趣币余额"
        textViewDesc.alpha = 0.8f
        textViewIncomeText.text = "收益余额: "
        textViewExamine.text = "查看"
        // Same launch pattern as the title button, but the page comes from getDetailUserMoney().
        textViewExamine.setClickDelay {
            WebViewBuilder.launch { result, builder ->
                builder.showActionBar = false
                result.getDetailUserMoney()
            }
        }

        textViewAmountText.text = "充值金额"
        val linkColor = ContextCompat.getColor(this, color.color_333333)

        // Indices 10 to 18 cover the last eight characters of this 18-character string, the
        // bracketed agreement title with its brackets, so both spans below must change if the
        // wording changes.
        val spanText = SpannableString("充值代表已阅读并同意《用户充值协议》")
        spanText.setSpan(AgreementSpan(linkColor), 10, 18,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spanText.setSpan(ForegroundColorSpan(linkColor),
            10,
            18,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Without LinkMovementMethod the TextView never forwards taps to the ClickableSpan.
        textViewPrivacy.movementMethod = LinkMovementMethod.getInstance()
        textViewPrivacy.text = spanText
        // A transparent highlight stops the link from showing a coloured box while pressed.
        textViewPrivacy.highlightColor = Color.TRANSPARENT
        textViewTip.text = "禁止未成年人充值消费"
    }

    // Gives the status bar the same gradient as the title background so the two read as one band;
    // each call builds a new drawable.
    override fun getStatusBarView(): View {
        return super.getStatusBarView().apply {
            background = DrawableFactory.createDefaultGradient()
        }
    }

    // Calling getCoin here rather than in onCreate makes the balances reload every time the screen
    // resumes.
    override fun onResume() {
        super.onResume()
        getCoin()
    }


    fun getCoin() {
        // Only a success callback is passed, so on failure both labels keep their previous text; a
        // null response or missing coin shows 0, and a missing profit shows just "¥".
        PayManager.fetchRemainCoin(success = {
            textViewRemain.text = it?.data?.coin.orZeroLong().formatCount()
            textViewIncomeBalance.text = "¥" + it?.data?.userProfit.orEmpty()
        })
    }

    // Opens the user pay agreement when tapped and draws in the given colour without the default
    // link underline.
    class AgreementSpan(private val color: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            AgreementManager.toUserPayAgreementPage()
        }

        /**
         * super applies the default link style first, and the two lines after it override its
         * underline and colour.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = color
        }
    }
}
