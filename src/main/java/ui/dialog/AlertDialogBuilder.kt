/*
 * Shows a two-button alert dialog on BaseDialog from a fixed layout, set up by chained setters
 * that each write into the layout's views and return the same instance. Click handlers are bound
 * once in init, and the setters only swap the stored listener. So each press runs the listener,
 * then dismisses, then reports the click to Sensors analytics. show() starts an optional
 * auto-dismiss countdown, which a subclass turns on by overriding countdownEnabled and can tune
 * through totalTime and interval. dismiss() cancels that countdown and clears both countdown
 * listeners.
 */
package ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import app.ext.dpToPxInt
import com.raltelio.framework.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import android.os.CountDownTimer

open class AlertDialogBuilder(
    context: Context
) : BaseDialog(context, R.layout.ui_alert_dialog) {

    /**
     * Width in pixels, converted from 210 dp, that centerSingleButton gives a lone button.
     */
    private var dialogWidth: Int = dpToPxInt(210)
    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null
    /**
     * False here, so show() starts no timer unless a subclass overrides this to true.
     */
    open val countdownEnabled: Boolean = false
    /**
     * Milliseconds until auto-dismiss. With the 1000 ms interval, the tick listener sees values
     * near 3000, 2000 and 1000 before onFinish.
     */
    open val totalTime: Long = 3000
    open val interval: Long = 1000
    /**
     * Kept so that a restart or dismiss() can cancel the running timer.
     */
    private var countDownTimer: CountDownTimer? = null
    open var countdownListener: CountdownListener? = null

    // 关闭回调
    var finishListener: FinishListener? = null
        /**
         * Writable only inside this class, and dismiss() resets it to null.
         */
        private set

    /**
     * Clicks are bound here once, and the setters below only replace the listener these lambdas
     * read. So setting a button's action after construction still takes effect.
     */
    init {
        findViewById<TextView>(R.id.tvNegativeBut).setOnClickListener {
            negativeListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            // Dismisses even when no listener is set, and only after the listener has run.
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.tvPositiveBut).setOnClickListener {
            positiveListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setNegativeButtonText(
        text: String,
        action: DialogInterface.OnClickListener? = null
    ): AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvNegativeBut).text = text
        this.negativeListener = action
        return this
    }

    fun setPositiveButtonText(
        text: String,
        action: DialogInterface.OnClickListener? = null
    ): AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvPositiveBut).also { textView ->
            textView.text = text
        }
        this.positiveListener = action
        return this
    }

    fun setPositiveButtonAction(
        text: String,
        onClickListener: (dialog: DialogInterface?, which: Int) -> Unit
    ): AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvPositiveBut).also { textView ->
            textView.text = text
        }
        // Wraps the lambda so dialog-level analytics run after it, in addition to the view-click
        // tracking done in init.
        this.positiveListener = DialogInterface.OnClickListener { dialog, which ->
            onClickListener(dialog, which)
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        return this
    }

    fun setMessage(msg: CharSequence): AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvMessage).text = msg
        return this
    }

    fun setMessageTextColor(@ColorInt color: Int): AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvMessage).setTextColor(color)
        return this
    }

    fun setMessageTypeface(tf: Typeface): AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvMessage).typeface = tf
        return this
    }

    fun setMessageGravity(gravity: Int): AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvMessage).gravity = gravity
        return this
    }

    fun setMessageTextSize(size: Float): AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvMessage).textSize = size
        return this
    }

    fun setMessageTopMargin(margin: Int): AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvMessage).also { messageTextView ->
            val layoutParams = messageTextView.layoutParams
            // Only LinearLayout params get the margin, so with any other params the call does
            // nothing. The value is in dp; for example, 16 becomes 16 dp in pixels.
            if (layoutParams != null && layoutParams is LinearLayout.LayoutParams) {
                layoutParams.topMargin = dpToPxInt(margin)
            }
        }
        return this
    }

    fun setScrollHeight(height: Int): AlertDialogBuilder {
        this.findViewById<ScrollView>(R.id.scrollView).also {
            val layoutParams = it.layoutParams
            // The height is in dp and is written into the existing params object.
            layoutParams.height = dpToPxInt(height)
        }
        return this
    }

    fun setNegativeTextColor(@ColorInt color: Int) : AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvNegativeBut).setTextColor(color)
        return this
    }


    /**
     * Sets the negative button GONE and centers the positive button across dialogWidth.
     */
    fun showSinglePositiveButton() : AlertDialogBuilder {

        this.findViewById<TextView>(R.id.tvNegativeBut).also { negativeBut ->
            negativeBut.isVisible = false
        }
        centerSingleButton(this.findViewById<TextView>(R.id.tvPositiveBut))

        return this
    }

    /**
     * Runs the same steps as showSinglePositiveButton.
     */
    fun showCenteredPositiveButton() : AlertDialogBuilder {

        this.findViewById<TextView>(R.id.tvNegativeBut).also { negativeBut ->
            negativeBut.isVisible = false
        }
        centerSingleButton(this.findViewById<TextView>(R.id.tvPositiveBut))

        return this
    }

    // 单个按钮按弹窗宽度水平居中
    fun centerSingleButton(view: View) {
        // Does nothing when the button's params are not RelativeLayout params.
        val params = view.layoutParams as? RelativeLayout.LayoutParams
        if (params != null) {
            params.width = dialogWidth
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            // Passing 0 clears any left or right parent alignment, so centering is the only
            // horizontal rule among these.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            params.leftMargin = 0
            params.topMargin = 0
        }
    }

    fun setTitle(title:String) : AlertDialogBuilder {
        // Makes the title visible again, since hideTitle sets it GONE.
        findViewById<TextView>(R.id.tvTitle).apply {
            visibility = View.VISIBLE
            text = title
        }
        return this
    }

    fun getContentLayout(): LinearLayout = findViewById(R.id.layContent)
    fun getNegativeButton(): TextView = findViewById(R.id.tvNegativeBut)
    fun hideScrollView(): AlertDialogBuilder {
        findViewById<ScrollView>(R.id.scrollView).isVisible = false
        return this
    }

    /**
     * The timer is cancelled after super.dismiss(), so no later tick or finish is delivered.
     * dismiss() also runs from onFinish, when the timer has already ended.
     */
    override fun dismiss() {
        super.dismiss()
        countdownListener = null
        finishListener = null
        countDownTimer?.cancel()
    }

    /**
     * The countdown starts only after the dialog is shown, so the time counts from display.
     */
    override fun show() {
        super.show()
        startCountdown()
    }


    // 启动倒计时
    open fun startCountdown() {
        if (!countdownEnabled) {
            return
        }

        // 清除之前的倒计时
        countDownTimer?.cancel()

        // onFinish calls the finish listener before dismiss(), because dismiss() nulls it; in the
        // reverse order the callback would never fire.
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                countdownListener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                finishListener?.onFinish()
                dismiss()
            }
        }
        countDownTimer?.start()
    }

    // 空实现
    fun noopCancelable(cancelable: Boolean) {}

    fun setCancelableOnTouchOutside(
        cancelableOnTouchOutside: Boolean
    ): AlertDialogBuilder {
        // One flag drives both settings, so passing false also blocks closing with the back
        // button, not just outside taps.
        setCanceledOnTouchOutside(cancelableOnTouchOutside)
        setCancelable(cancelableOnTouchOutside)
        return this
    }

    // 回调接口
    interface FinishListener {
        fun onFinish()
    }

    interface CountdownListener {
        fun onTick(millisUntilFinished: Long)
    }

    fun hideTitle(): AlertDialogBuilder {
        findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        return this
    }

    // 默认样式：无标题，消息加两个按钮
    fun withDefaultStyle(): AlertDialogBuilder = hideTitle()

    fun setPositiveButtonColor(@ColorInt color: Int): AlertDialogBuilder {
        this.findViewById<TextView>(R.id.tvPositiveBut).setTextColor(color)
        return this
    }
}
