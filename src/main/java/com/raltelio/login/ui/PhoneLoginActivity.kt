/*
 * Runs the phone-number login screen: the user enters an 11-digit number and a 4-digit SMS code,
 * or signs in through WeChat or QQ. Each path posts a JSON body to the login API and, on success,
 * stores the returned login data and access token in UserCache before handing control to
 * UserInfoUploadRouter. When sending the SMS fails with code 100005, a Geetest check is shown, and
 * its callback resends the request with the captcha results and the number kept in phone. The
 * loading flag blocks repeated phone logins, and a countdown locks the send-code button after each
 * code is sent.
 */
package com.raltelio.login.ui

import app.analytics.SensorsHelper
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import app.network.api2.ApiFactory
import captcha.GeetestCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.clickDelay as setDelayedClick
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.framework.utils.network.data.ThirdLoginData
import com.raltelio.im.utils.ImLogInHelper
import com.raltelio.login.R
import com.raltelio.login.presenter.ThridLoginHelper
import com.raltelio.login.presenter.UserInfoUploadRouter
import app.ext.dpToPx as dpToPxInt
import app.ext.killProcess
import app.ext.orEmpty
import app.ext.showToastOnMain
import app.ext.showToastOrMessage
import geetest.GeetestHelper
import kotlinx.android.synthetic.main.activity_phone_login.*
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api2.LoginApiFactory
import okhttp3.RequestBody
import app.display.DisplayUtils
import tools.CustomerServiceHelper
import app.util.KeyboardUtils
import app.log.Logger
import watcher.TextWatcherAdapter

/**
 * Login screen registered under a route path. onCreate wires every listener, so all the handlers
 * below depend on the views and the Geetest binding set up there.
 */
@Route(path = "/login/PhoneLoginActivity")
class PhoneLoginActivity : BaseActivity() {
    /**
     * Holds the running send-code countdown so onDestroy can cancel it and no tick reaches the
     * button after the screen is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 是否正在登录中
     */
    var loading = false

    /**
     * 上一次点击返回按钮的时间，用于双击返回退出应用
     */
    private var lastBackPressTime = 0L
    /**
     * Kept as a field and bound to GeetestHelper in onCreate; its onSuccess turns a passed captcha
     * into a second SMS request.
     */
    private var geetestCallback: GeetestCallback? = null
    /**
     * Number the SMS code was last requested for, written by requestVerifyCode. The Geetest
     * callback reads it later, so it must hold the number from before the captcha was shown.
     */
    var phone: String = ""

    /**
     * A second press within 3000 ms of the previous one ends the process. For example, presses at
     * t and t+2000 exit, while presses at t and t+3500 only restart the window.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime < 3000) {
            killProcess()
        } else {
            // Stores the time of this press so the next press can be measured against it; a toast
            // is shown in place of leaving the screen.
            lastBackPressTime = System.currentTimeMillis()
            showToastOnMain("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before setContentView, so the display listener is in place before the layout
        // is inflated.
        DisplayUtils.registerLayoutListener(this)
        setContentView(R.layout.activity_phone_login)
        SensorsHelper.trackPageView("")

        // Phone login: refused with a toast while isLoading() is true. Otherwise the keyboard is
        // hidden, and the request goes ahead only when the agreement view reports consent.
        itemLogin.setClickDelay {
            if (isLoading()) {
                showToastOnMain("登录中，请稍后。。。")
                return@setClickDelay
            }
            KeyboardUtils.hideKeyboard(this, etVerity)
            val isAgreeWithContract = mLoginAgreeView.checkAgreed()
            if (isAgreeWithContract) {
                loginByPhone()
            }
        }

        tvVerityBut.setClickDelay {
            SensorsHelper.trackAppClick("")
            requestVerifyCode()
        }

        // This view is visible only while updateLoginButtonState finds the input incomplete, so a
        // tap here runs validateInput, which shows the reason as a toast and does not log in.
        itemLoginDisable.setClickDelay {
            validateInput()
        }

        // On every edit the disabled-button state is recomputed. When the number reaches exactly
        // 11 characters, focus moves to the code field.
        etAccount.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
                // 当手机号达到11位时，自动获取焦点到验证码输入框
                if (etAccount.text.toString().length == 11) {
                    etVerity?.requestFocus()
                }
            }
        })
        etVerity.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
            }
        })
        // WeChat and QQ login both need the agreement check first. The platform result is passed
        // to the matching backend login, and a platform failure only shows a toast.
        ivWechat.setClickDelay {
            SensorsHelper.trackAppClick("")
            val isAgreeWithContract = mLoginAgreeView.checkAgreed()
            if (isAgreeWithContract) {
                ThridLoginHelper.thridLogin(ThridLoginHelper.wechatPlatformType,
                        { data ->
                            loginByWeichat(data)
                        },
                        {
                            showToastOnMain("")
                        })
            }
        }
        ivQQ.setClickDelay {
            SensorsHelper.trackAppClick("")
            val isAgreeWithContract = mLoginAgreeView.checkAgreed()
            if (isAgreeWithContract) {
                ThridLoginHelper.thridLogin(ThridLoginHelper.qqPlatformType, { data ->
                    loginByQQ(data)
                }, {
                    showToastOnMain("")
                })
            }
        }
        //屏幕高宽比小于1.8时 缩小间距
        if (com.alibaba.security.common.utils.DisplayUtils.getHeight(this).toFloat() / com.alibaba.security.common.utils.DisplayUtils.getWidth(this) < 1.8f) {
            // The params are assigned back to the view so the new height is applied.
            space.layoutParams?.let {
                it.height = 70.dpToPxInt()
                space.layoutParams = it
            }
            spaceThrid.layoutParams?.let {
                it.height = 40.dpToPxInt()
                spaceThrid.layoutParams = it
            }
        }

        //客服绑定
        tvKefu.setDelayedClick { CustomerServiceHelper.openCustomerService(this) }
        // Called after a Geetest check. onSuccess reads the three geetest_* values, treating a
        // missing or non-string value as empty, and resends the SMS request for the saved phone
        // with these values added. onClose only shows a toast.
        geetestCallback = object : GeetestCallback {
            override fun onSuccess(params: Map<String, Any>) {
                val challenge = (params["geetest_challenge"] as? String).orEmpty()
                val validate = (params["geetest_validate"] as? String).orEmpty()
                val seccode = (params["geetest_seccode"] as? String).orEmpty()
                val map = JsonBody()
                        .put("mobile", phone)
                        .put("", "LOGIN")
                        .put("geetest_challenge", challenge)
                        .put("geetest_validate", validate)
                        .put("geetest_seccode", seccode)
                sendSmsCode(map.toRequestBody())
            }

            override fun onClose() {
                showToastOnMain("")
            }
        }
        // geetestCallback was assigned on the line above, so it is not null here.
        // GeetestHelper.release in onDestroy pairs with this bind.
        GeetestHelper.bind(this, geetestCallback!!)
    }

    /**
     * Strict check used right before a phone login: the number must be exactly 11 characters and
     * the code exactly 4 characters.
     */
    private fun isInputValid(): Boolean {
        val mobile = etAccount.text.toString()
        val code = etVerity.text.toString()
        return !mobile.isBlank() && mobile.length == 11 && !code.isBlank() && code.length == 4
    }

    /**
     * Shows a toast for the first failing rule only, in this order: the number is blank or shorter
     * than 11, the code is blank, the number is longer than 11, the code length is not 4. It
     * returns without a toast when all four rules pass.
     */
    private fun validateInput() {
        val mobile = etAccount.text.toString()
        val code = etVerity.text.toString()
        if (mobile.isBlank() || mobile.length < 11) {
            showToastOnMain("请输入正确的手机号")
            return
        }
        if (code.isBlank()) {
            showToastOnMain("")
            return
        }
        if (mobile.length != 11) {
            showToastOnMain("请输入11位手机号")
            return
        }
        if (code.length != 4) {
            showToastOnMain("验证码长度不对")
            return
        }
    }

    /**
     * canLogin accepts a code of 4 or more characters. A 5-character code therefore hides the
     * disabled view, but loginByPhone then fails isInputValid and validateInput shows the
     * code-length toast.
     */
    fun updateLoginButtonState() {
        val phone = etAccount.text.toString()
        val code = etVerity.text.toString()
        val canLogin = phone.length == 11 && code.length >= 4
        itemLoginDisable.setVisibleOrGone(!canLogin)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        GeetestHelper.release()
    }

    /**
     * The timer runs (60 - 1) * 1000 = 59000 ms and ticks every 1000 ms. A tick at 58400 ms left
     * shows "58". The button stays unclickable until onFinish makes it clickable again and resets
     * its text.
     */
    private fun startCountdown() {
        countDownTimer = object : CountDownTimer(
                (60 - 1) * 1000L,
                1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                tvVerityBut?.text = (millisUntilFinished / 1000).toString()
                tvVerityBut?.isClickable = false
            }

            override fun onFinish() {
                tvVerityBut?.isClickable = true
                tvVerityBut?.text = ""
            }
        }.apply {
            start()
        }
    }

    /**
     * 请求验证码（登录）
     */
    private fun requestVerifyCode() {
        // The number is stored in the field before validation, so a later Geetest retry uses
        // exactly what was typed here.
        phone = etAccount.text.toString()
        if (phone.isBlank() || phone.length < 11) {
            showToastOnMain("请输入正确的手机号")
            return
        }
        val map = JsonBody()
                .put("mobile", phone)
                .put("", "LOGIN")
        sendSmsCode(map.toRequestBody())
    }

    /**
     * Shared by the plain request and the Geetest retry. On success it shows a toast and starts
     * the countdown. Error code 100005 opens the Geetest check, which leads to a resend, and any
     * other error is reported to ElkParams and shown with a fallback message.
     */
    private fun sendSmsCode(requestJson: RequestBody) {
        ApiFactory.createSmsApi(RetrofitManager.instance)
                .sendSms(requestJson)
                .subscribe(
                        {
                            showToastOnMain("")
                            startCountdown()
                        },
                        {
                            if (it?.code == 100005) {
                                GeetestHelper.showVerify(this@PhoneLoginActivity)
                            } else {
                                // A null error or null errorMsg falls back to "", which
                                // showToastOrMessage receives together with the fallback text.
                                val msg = it?.errorMsg ?: ""
                                ElkParams.report {
                                    event = "login"
                                    event_type = "send_login_sms_failed"
                                    content = "发送手机验证码失败 :$msg"
                                }
                                msg.showToastOrMessage("发送手机验证码失败，请重试")
                            }
                        }
                )
    }

    /**
     * 登录按钮点击
     */
    private fun loginByPhone() {
        // Invalid input goes through validateInput so the user sees which rule failed, and loading
        // is never set.
        if (!isInputValid()) {
            validateInput()
            return
        }
        // Set before the request and cleared in both callbacks, so isLoading() blocks taps only
        // while a request is in flight.
        this.loading = true
        LoginApiFactory.createLoginApi(RetrofitManager.instance)
                .loginMobile(
                        JsonBody().put("mobile", etAccount.text.toString())
                                .put("code", etVerity.text.toString())
                                .toRequestBody()
                )
                .subscribe(
                        {
                            // When data is null, nothing is cached and no refresh runs, but
                            // loading is still cleared below.
                            it?.data?.let { data ->
                                UserCache.run {
                                    // The cache is written before refreshUserInfo runs, so the
                                    // follow-up step sees the new login data and token.
                                    loginData = data
                                    accessToken = data.accessToken
                                }
                                UserInfoUploadRouter.run {
                                    Logger.info(getTag(), "登录成功，Login by 手机号")
                                    refreshUserInfo(this@PhoneLoginActivity)
                                }
                            }
                            loading = false
                        },
                        {
                            val msg = it?.errorMsg ?: ""
                            ElkParams.report {
                                event = "login"
                                event_type = "mobile_login_failed"
                                content = "mobileLogin failed:$msg"
                            }
                            showToastOnMain(msg)
                            loading = false
                        }
                )
    }


    /**
     * Sends the QQ platform's token and IDs to the backend. On success, the data is cached and
     * judgeShouldBindPhone decides the next screen. Error code 900007 calls it with true instead
     * of reporting; other errors are reported and shown as a toast.
     */
    private fun loginByQQ(data: ThirdLoginData) {
        LoginApiFactory.createLoginApi(RetrofitManager.instance)
                .loginQq(
                        JsonBody().put("accessToken", data.accessToken)
                                .put("openId", data.openId)
                                .put("unionId", data.unionId)
                                .put("nickname", data.nickname)
                                .put("appId", data.appId)
                                .toRequestBody()
                )
                .subscribe(
                        {
                            showToastOnMain("")
                            it?.data?.let { data ->
                                UserCache.run {
                                    loginData = data
                                    accessToken = data.accessToken
                                }
                                UserInfoUploadRouter.judgeShouldBindPhone(this)
                            }
                        },
                        {
                            if (it?.code == 900007) {
                                UserInfoUploadRouter.judgeShouldBindPhone(this, true)
                            } else {
                                val msg = it?.errorMsg ?: ""
                                ElkParams.report {
                                    event = "login"
                                    event_type = "weichat_login_failed"
                                    content = "" + msg
                                }
                                showToastOnMain(msg)
                            }
                        }
                )
    }

    /**
     * True while a phone login request is running, or whenever ImLogInHelper.isLoggedIn() returns
     * true; in either case the login click is refused.
     */
    fun isLoading(): Boolean = this.loading || ImLogInHelper.isLoggedIn()

    /**
     * Same flow as loginByQQ, but through loginWeChat. Success caches the data and calls
     * judgeShouldBindPhone; code 900007 calls it with true.
     */
    private fun loginByWeichat(data: ThirdLoginData) {
        LoginApiFactory.createLoginApi(RetrofitManager.instance)
                .loginWeChat(
                        JsonBody().put("accessToken", data.accessToken)
                                .put("openId", data.openId)
                                .put("unionId", data.unionId)
                                .put("nickname", data.nickname)
                                .put("appId", data.appId)
                                .toRequestBody()
                )
                .subscribe(
                        {
                            it?.data?.let { data ->
                                UserCache.run {
                                    loginData = data
                                    accessToken = data.accessToken
                                }
                                UserInfoUploadRouter.judgeShouldBindPhone(this)
                            }
                        },
                        {
                            if (it?.code == 900007) {
                                UserInfoUploadRouter.judgeShouldBindPhone(this, true)
                            } else {
                                // A null error or null errorMsg yields an empty message for both
                                // the report and the toast.
                                val msg = it?.errorMsg ?: ""
                                ElkParams.report {
                                    event = "login"
                                    event_type = "weichat_login_failed"
                                    content = "" + msg
                                }
                                showToastOnMain(msg)
                            }
                        }
                )
    }
}
