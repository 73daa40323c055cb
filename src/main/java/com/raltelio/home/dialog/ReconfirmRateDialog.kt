/*
 * Shows a centered dialog to confirm a profit-sharing rate and reports the user's choice over
 * LiveEventBus, not to a callback. onCreate runs initClick, which wires the refuse and confirm
 * buttons and fills the mode and rate rows from the hosting WaiterApplyActivity's status. Refusing
 * always posts and closes, while confirming posts and closes only once the typed phrase matches.
 */
package com.raltelio.home.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setOnClick
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.home.R
import com.raltelio.home.waiter.WaiterApplyActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ext.dpToPx as dpToPxInt
import app.ext.showToastOnMain
import com.angcyo.widget.span.span
import ui.dialog.BaseDialog

class ReconfirmRateDialog(context: Context) :
    BaseDialog(context, R.layout.reconfim_rate_dialog, -1, -2, Gravity.CENTER) {

    // The user has to type the confirmation phrase before the rate can be accepted
    private fun isConfirmTextValid(): Boolean {
        // The comparison is exact with no trimming, so extra spaces or any other text make confirm
        // reject the input.
        return findViewById<EditText>(R.id.tvMsg).text.toString() == "我确认"
    }

    /**
     * This must run after super.onCreate so that the layout's views exist for findViewById.
     */
    fun initClick() {
        findViewById<TextView>(R.id.tvRefuse).setOnClick {
            LiveEventBus.get<String>("SHOW_REFUSE_WAITE_RRATE").post("")
            this.dismiss()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClick {
            if (isConfirmTextValid()) {
                // On a mismatch nothing is posted and the dialog stays open behind the toast, so
                // the user can try again.
                LiveEventBus.get<Boolean>("DEALWITH_WAITE_RRATE").post(true)
                this.dismiss()
            } else
                "请输入我确认".showToastOnMain()
        }
        (ActivityHolder.findActivity(context) as? WaiterApplyActivity)?.status?.let { status ->
            findViewById<TextView>(R.id.tvMode).run {
                // This is reached only when the context resolves to a WaiterApplyActivity with a
                // non-null status; otherwise both rows keep their layout contents.
                text = span {
                    append("分成模式  ") {
                        fontSize(16.dpToPxInt())
                        foregroundColor(Color.parseColor("#999999"))
                    }
                    append("${status.profitRateTypeDes}") {
                        fontSize(16.dpToPxInt())
                        foregroundColor(Color.parseColor("#333333"))
                    }
                }
            }
            findViewById<TextView>(R.id.tvRate).run {
                // A rate of zero or below hides the row. A rate of 30f shows as 30.0% because a
                // Float prints with a decimal.
                setVisibleOrGone(status.preProfitRate > 0f)
                if (status.preProfitRate > 0f) {
                    text = span {
                        append("分成比例  ") {
                            fontSize(16.dpToPxInt())
                            foregroundColor(Color.parseColor("#999999"))
                        }
                        append("${status.preProfitRate}% ") {
                            fontSize(16.dpToPxInt())
                            foregroundColor(Color.parseColor("#333333"))
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initClick()
    }
}
