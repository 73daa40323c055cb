/*
 * Sends the currently set gift, in a quantity the user types, to every id in selectedUserIds, and
 * shows the coin balance with a shortcut to recharge. Callers set gift, selectedUserIds, roomType,
 * source, giftCount and number before the user taps send. show registers a PAY_SUCCESS observer,
 * clears the input, requests the keyboard and fetches the balance. dismiss hides the keyboard and
 * removes that observer, so each show is paired with one dismiss. After a successful send the
 * input is cleared, the listener is notified and the dialog closes.
 */
package com.raltelio.room.liveroom.dialog

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.raltelio.framework.R.drawable
import com.raltelio.framework.R.style
import com.raltelio.framework.service.result.GiftResult
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.widget.DinNumTextView
import com.raltelio.pay.PayManager
import com.raltelio.pay.dialog.PayMoneyHalfDialog
import com.raltelio.room.R
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ext.formatCount
import app.ext.orFalse
import app.ext.orZeroLong
import app.ext.postDelayed
import app.ext.showToastOnMain
import app.gift2.GiftSender
import app.ui.drawable.DrawableFactory
import ui.dialog.BaseDialog
import app.util.KeyboardUtils

class SendGiftCountDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_send_gift_count, true) {

    private var payDialog: PayMoneyHalfDialog? = null
    /**
     * When null, tapping send does nothing.
     */
    var gift: GiftResult.GiftData.Gift? = null
    /**
     * Passed unchanged to GiftSender.sendGift, next to the typed quantity; this dialog never
     * changes it. The same holds for number and source.
     */
    var giftCount = 1
    var source = ""
    var number = 1
    /** 选中的送礼用户ID列表 */
    var selectedUserIds: ArrayList<Long>? = null

    /** 房间类型：LivingRoom 或 MultiLivingRoom */
    var roomType = "LivingRoom"

    /** 送礼成功回调 */
    interface OnGiftSentListener {
        fun onGiftSent()
    }

    /**
     * Called only from the success callback of a send, before the dialog dismisses itself.
     */
    var listener: OnGiftSentListener? = null

    init {
        window?.setWindowAnimations(style.AnimationDialog)

        findViewById<EditText>(R.id.editText).hint = "自定义数量"

        // coin icon
        val coinIcon = ContextCompat.getDrawable(context, drawable.icon_yq_coin)
        coinIcon?.setBounds(
            0,
            0, coinIcon.minimumWidth, coinIcon.minimumHeight
        )

        val rightIcon = ContextCompat.getDrawable(context, drawable.icon_arrow_right)
        coinIcon?.setBounds(
            0,
            0, coinIcon.minimumWidth, coinIcon.minimumHeight
        )

        // Tapping the balance closes this dialog, then shows a recharge dialog. That dialog is
        // created once and reused, and is not shown again while it is already showing.
        findViewById<DinNumTextView>(R.id.textViewCoin).let {
            it.setCompoundDrawablesWithIntrinsicBounds(
                coinIcon,
                null, rightIcon, null
            )

            it.setClickDelay {
                dismiss()

                if (payDialog == null) payDialog = PayMoneyHalfDialog(context)
                if (!payDialog?.isShowing.orFalse()){
                    payDialog?.show()
                }
            }
        }

        // send
        findViewById<TextView>(R.id.textViewSend).let {
            it.background = DrawableFactory.instance.createRadiusGradient(34f)
            it.text = "发送"
            it.setClickDelay {
                // The checks run in order: empty input, then missing gift, then missing
                // recipients. The first two return silently.
                val num = findViewById<EditText>(R.id.editText).text
                if (num.isNullOrEmpty()) return@setClickDelay

                gift ?: return@setClickDelay

                // A null or empty recipient list shows a toast and aborts. With roomType
                // "MultiLivingRoom" the text is "当前麦上无可送礼艺人"; any other roomType gives "尚未选择送礼对象".
                if (selectedUserIds.isNullOrEmpty()) {
                    val hint = if (roomType == "MultiLivingRoom") "当前麦上无可送礼艺人" else "尚未选择送礼对象"
                    showToastOnMain(hint)
                    return@setClickDelay
                }

                // 送礼
                GiftSender.sendGift(
                    context,
                    selectedUserIds!!,
                    gift!!,
                    findViewById<EditText>(R.id.editText).text.toString().toInt(),
                    giftCount,
                    number,
                    source,
                    {
                        // 成功
                        // clear num.
                        findViewById<EditText>(R.id.editText).setText("")

                        // The listener runs before dismiss, while the dialog is still showing.
                        listener?.onGiftSent()

                        dismiss()
                    },
                    {
                        // 失败
                    }
                )
            }
        }

        findViewById<ImageView>(R.id.imageViewClose).let {
            it.setClickDelay {
                dismiss()
            }
        }
    }

    private fun showKeyboard() {
        KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.editText), context)
    }

    // 充币成功event
    private val payObserver = Observer<Any> { onPayResult(it) }

    /**
     * The event payload is ignored. Any PAY_SUCCESS event just re-fetches the balance.
     */
    fun onPayResult(resultEvent: Any?) {
        refreshCoin()
    }

    override fun dismiss() {
        // hide keyboard
        KeyboardUtils.hideKeyboard(
            findViewById<EditText>(R.id.editText),
            context
        )
        // observeForever is not tied to a lifecycle, so removing the same payObserver instance
        // here is what stops balance refreshes after the dialog closes.
        LiveEventBus.get<Any>("PAY_SUCCESS").removeObserver(payObserver)
        super.dismiss()
    }

    /**
     * Asynchronous. A null response or coin value shows 0 before formatCount formats it.
     */
    fun refreshCoin() {
        PayManager.getRemainCoin { data ->
            findViewById<DinNumTextView>(R.id.textViewCoin).text =
                (data?.data?.coin.orZeroLong()).formatCount()
        }
    }

    override fun show() {
        super.show()

        // register
        LiveEventBus.get<Any>("PAY_SUCCESS").observeForever(payObserver)
        // Clears any quantity left from the last opening.
        findViewById<EditText>(R.id.editText).setText("")
        // The keyboard is requested 300 ms after show, so the request runs after super.show() has
        // displayed the window.
        this.postDelayed(Runnable {
            showKeyboard()
        }, 300)

        // The balance is fetched on every opening, not only after a recharge.
        refreshCoin()
    }

    /**
     * Returns false for this BaseDialog hook.
     */
    override fun needFixNavBar(): Boolean {
        return false
    }


}
