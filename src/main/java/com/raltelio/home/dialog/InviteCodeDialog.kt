/*
 * Shows a bottom dialog where the user enters an invite code, which is posted as JSON to the user
 * API's bindInviteCode. After success, or after the error code 40021, it dismisses itself and
 * about one second later asks the home API's getCommonFind(1) for a follow-up. That follow-up
 * shows either a toast or an H5 page in a web dialog on the current activity.
 */
package com.raltelio.home.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.home.R
import ui.dialog.BaseDialog
import app.ext.postDelayed
import app.network.api3.createHomeApi
import app.net.JsonBody
import app.net.RetrofitManager
import app.ext.showToastOnMain as showToast
import app.network.api2.createUserApi

class InviteCodeDialog(context: Context) : BaseDialog(context, R.layout.dialog_invite_code, -1, -2, Gravity.BOTTOM) {
    init {
        // Pan mode shifts the window so the input field stays above the soft keyboard.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window?.setDimAmount(0.5f)

        // The only path to submission; the dialog's content is handed to the base class through
        // getContPaddingBottom.
        findViewById<TextView>(R.id.tvSumbit).setOnClickListener {
            uploadInviteCode()
        }
    }

    override fun needFixNavBar(): Boolean {
        return false
    }

    override fun getContPaddingBottom(): View? {
        return findViewById<LinearLayout>(R.id.layContent)
    }

    private fun uploadInviteCode() {
        val json = JsonBody()
        val code = findViewById<EditText>(R.id.editInviteCode).text.toString()
        // An empty field only shows a prompt and sends no request; whitespace counts as a
        // non-empty code.
        if (code.isNotEmpty()) {
            json.put("inviteCode", code)
            createUserApi(RetrofitManager).bindInviteCode(
                json.toRequestBody()
            ).request({
                ("成功绑定代理关系").showToast()
                finishBinding()
            }, {
                ((it?.errorMsg?: "邀请码不正确")).showToast()
                // Error code 40021 is handled like success and also dismisses and schedules the
                // reward request.
                if (it?.code == 40021) {
                    finishBinding()
                }
            })
    } else {
        ("请填写邀请码").showToast()
    }
}

private fun finishBinding() {
    // The delayed request is scheduled before dismiss(), so it is queued before the dialog closes.
    postDelayed(Runnable {
        requestReward()
    }, 1000L)
    dismiss()
}

private fun requestReward() {
    createHomeApi(RetrofitManager).getCommonFind(1)
        .enqueueWithCallbacks({
            val data = it?.data

            // Mode "toast" shows the content only if it is non-empty, "h5" opens h5url in a web
            // dialog, and any other mode shows nothing.
            if (data?.mode == "toast") {
                if ((data?.content?.length ?: 0) > 0) {
                    (data?.content ?: "").showToast()
                }
            } else if (data?.mode == "h5") {
                val webViewBuilder = WebViewBuilder()
                // A missing URL becomes an empty string rather than skipping the dialog.
                webViewBuilder.loadUrl = data?.h5url ?: ""
                // Nothing is shown if no activity is current when the response arrives.
                val activity = ActivityHolder.currentActivity()
                if (activity != null) {
                    webViewBuilder.showAsDialog(activity)
                }
            }
        })
}
}
