/*
 * Centered success dialog whose single button closes the activity behind it and opens the star
 * center web page.
 */
package com.raltelio.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setOnClick
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.home.R
import ui.dialog.BaseDialog

class WaiterSuccessDialog(context: Context) :
    BaseDialog(context, R.layout.waiter_success_dialog, -1, -2, Gravity.CENTER) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvGo).setOnClick {
            // If the context resolves to no activity, nothing is finished, but the web page still
            // launches.
            ActivityHolder.findActivity(context)?.finish()
            WebViewBuilder.launch { h5, _ -> h5.getStarCenter() }
        }
    }
}
