/*
 * Bottom dialog that lets the user pick a waiter type. Either video row passes 2 to
 * onWaiterTypeSelect and either voice row passes 1, and then the dialog closes. Every close path
 * goes through dismiss, which swaps the callback back to a no-op, so a caller must assign it again
 * before each showing.
 */
package com.raltelio.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.clickDelay as setOnClick
import com.raltelio.home.R
import ui.dialog.BaseDialog

class SelectWaiterTypeDialog(context: Context) :
    BaseDialog(context, R.layout.select_waiter_type_dialog, -1, -2, Gravity.BOTTOM) {
    var onWaiterTypeSelect: (Int) -> Unit = { tyoe -> }

    override fun dismiss() {
        super.dismiss()
        onWaiterTypeSelect = { tyoe -> }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvCancel).setClickDelay {
            this.dismiss()
        }
        findViewById<TextView>(R.id.tvVideoDesc).setClickDelay {
            // The callback is invoked before dismiss because dismiss replaces it; reversing the
            // order would drop the selection.
            onWaiterTypeSelect.invoke(2)
            this.dismiss()
        }
        findViewById<TextView>(R.id.tvVideo).setClickDelay {
            onWaiterTypeSelect.invoke(2)
            this.dismiss()
        }
        findViewById<TextView>(R.id.tvVoice).setClickDelay {
            onWaiterTypeSelect.invoke(1)
            this.dismiss()
        }
        findViewById<TextView>(R.id.tvDesc).setClickDelay {
            onWaiterTypeSelect.invoke(1)
            this.dismiss()
        }
        findViewById<ImageView>(R.id.imDismiss).setOnClick {
            this.dismiss()
        }
    }
}
