/*
 * Shows a dialog that cannot be cancelled and asks whether to bind the current third-party login
 * to an existing phone account, filled from data passed to setData. Confirming sends the phone
 * number with the cached third-party identifiers to the bind endpoint. A reply carrying data
 * replaces the cached tokens, refreshes user info and closes the dialog. A failed call reports a
 * bind failure event and shows the error as a toast. setData must be called before the dialog is
 * created, because onCreate reads the data once.
 */
package com.raltelio.login.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import api.loginApi
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.service.result.LoginData
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.login.R
import com.raltelio.login.bean.BindPhoneResult
import com.raltelio.login.presenter.UserInfoUploadRouter
import ui.dialog.AlertDialogBuilder
import app.ext.showToastOnMain
import app.log.Logger
import app.net.JsonBody
import app.net.RetrofitManager

class BindThirdPhoneDialog(ctx: Context) : AlertDialogBuilder(ctx) {

    val logTag = "BindThirdPhoneDialog"
    /**
     * Stays null until setData is called. While it is null, the fields show the text null and
     * confirming sends nothing.
     */
    private var bindPhoneResult: BindPhoneResult? = null

    fun setData(data: BindPhoneResult) {
        bindPhoneResult = data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("是否绑定")
        setMessage("当前手机账号已被注册，是否将微信账号绑定至以下账户？")
        val rootView = getContentLayout()
        // The extra layout is added only when a current activity exists, and the tvNumber, tvName
        // and tvId lookups below rely on it.
        ActivityHolder.currentActivity?.let {
            val inflate = it.layoutInflater.inflate(R.layout.include_bind_third_dialog, null)
            rootView.addView(inflate)
        }
        findViewById<TextView>(R.id.tvNumber).text = "${bindPhoneResult?.phone}"
        findViewById<TextView>(R.id.tvName).text = "${bindPhoneResult?.nickname}"
        findViewById<TextView>(R.id.tvId).text = "${bindPhoneResult?.uid}"

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        setPositiveButtonText("确认绑定") { _, _ ->
            bindThird2Phone()
        }
        setNegativeButtonText("取消绑定") { dialog, which ->
            dismiss()
        }
    }


    private fun bindThird2Phone() {
        bindPhoneResult?.let {
            // If third-party login info is absent, the request falls back to platform 0 and blank
            // identifiers.
            RetrofitManager.loginApi()
                .bindThird(
                    JsonBody().put("mobile", it.phone)
                        .put("platform", UserCache.thirdLogin?.loginType ?: 0)
                        .put("openId", UserCache.thirdLogin?.openId ?: "")
                        .put("unionId", UserCache.thirdLogin?.unionId ?: "")
                        .toRequestBody()
                ).subscribe(
                    onSuccess = {
                        it?.let {
                            // 保存loginResult、AccessToken、IM
                            it.data?.let {
                                // The tokens are copied into a new LoginData, and the access token
                                // is also stored on its own.
                                UserCache.loginData = it?.run {
                                    LoginData(
                                        accessToken,
                                        imToken,
                                        refreshToken
                                    )
                                }
                                UserCache.accessToken = it.accessToken

                                // 上报用户信息
                                val liveBindPhoneActivity = ActivityHolder.currentActivity
                                // User info is refreshed only when the current activity is a
                                // BaseActivity; otherwise an error is logged and login still
                                // counts as done.
                                if (liveBindPhoneActivity is BaseActivity) {
                                    UserInfoUploadRouter.refreshUserInfo(liveBindPhoneActivity)
                                } else {
                                    Logger.error(logTag, "current act is not BindPhoneActivity , pls check")
                                }
                                // 登录成功，Login by 三方登录，未绑定过手机，手机号账号存在
                                Logger.info(UserInfoUploadRouter.getTag(), "登录成功，Login by 三方登录，未绑定过手机，手机号账号存在")
                                // Only reached when the reply has data; a reply without data
                                // leaves the dialog open with nothing shown.
                                dismiss()
                            }
                        }

                    }, onFailed = { it ->
                        val msg = it?.errorMsg ?: "绑定失败，请重试"
                        ElkParams.report {
                            this.event = "bind_phone"
                            this.event_type = "bind_phone_failed"
                            this.content = "绑定失败 :$msg"
                        }
                        msg.showToastOnMain()
                    }
                )
        }

    }
}
