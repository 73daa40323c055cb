/*
 * Shows a centered, full-width dialog describing a gift result: its image, its name with count,
 * and its price. The views are filled from `data` only in onCreate, so `data` must be set before
 * the dialog is first shown. The "know" button just closes the dialog. The "detail" button opens a
 * web page chosen by the user's role and then closes the dialog.
 */
package com.netease.yunxin.kit.chatkit.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.ext.loadAvatar
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.imui.data.GiftFallResult
import com.netease.yunxin.kit.chatkit.ui.R
import ui.dialog.BaseDialog

class GiftFallDialog(context: Context) : BaseDialog(context, R.layout.gift_fall_dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER){

    /**
     * Read only in onCreate, so a value assigned after the dialog has been created does not reach
     * the views.
     */
    var data:GiftFallResult? = null

    init {
        findViewById<android.view.View>(R.id.tvKnow).setClickDelay {
            dismiss()
        }
        findViewById<android.view.View>(R.id.tvDetail).setClickDelay {
            // The last expression of each lambda is its result: role-one users get
            // getDetailAnchor(), everyone else gets getDetailUserMoney().
            if (UserUtils.isRoleOne()) {
                WebViewBuilder.launch { h5FlintResult, builder ->
                    builder.showActionBar = false
                    h5FlintResult.getDetailAnchor()
                }
            } else {
                WebViewBuilder.launch { h5FlintResult, builder ->
                    builder.showActionBar = false
                    h5FlintResult.getDetailUserMoney()
                }
            }
            // Runs in both branches, right after the launch call.
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        data?.let {
            findViewById<ImageView>(R.id.imGift).loadAvatar(it.giftPic,-1)
            // For example, a giftName of "Rose" with a count of 3 shows "Rosex3".
            findViewById<TextView>(R.id.tvGiftName).text = "${it.giftName}x${it.count}"
            findViewById<TextView>(R.id.tvGiftPrice).text = "价值${it.giftPrice}游趣币"
        }
    }

}
