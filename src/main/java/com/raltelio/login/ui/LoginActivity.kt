/*
 * Shows the login screen, which offers one-tap login when OneLoginManager's pre-fetch returns data
 * and otherwise sends the user to phone login. onCreate starts the pre-fetch, and
 * updateOneLoginView stores the result in oneLoginData. A btLogin tap runs judgeLogin, which reads
 * that field and either opens PhoneLoginActivity or calls requestOneLogin and then oneLoginIn.
 * oneLoginIn caches the server's login data, and a LOGIN_SUCCESS event on LiveEventBus closes this
 * page after one second.
 */
package com.raltelio.login.ui

import android.os.Bundle
import android.widget.TextView

import app.analytics.SensorsHelper
import app.display.DisplayUtils
import app.ext.killProcess
import app.ext.navigateTo
import app.ext.showToastOnMain

import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.service.result.LoginData
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.bigClickDelay as setBigClickDelay
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.framework.widget.LoginAgreeView
import com.raltelio.login.R
import com.raltelio.login.presenter.OneLoginManager
import com.raltelio.login.presenter.UserInfoUploadRouter
import com.jeremyliao.liveeventbus.LiveEventBus

import concurrent.tasks.AppExecutors

import utils.KefuHelper
import app.log.Logger

import app.net.JsonBody
import app.net.RetrofitManager

import http.HttpCall

import app.config.AppConfig

@Route(path = "/login/LoginActivity")
class LoginActivity : BaseActivity() {

    private val tag = "LoginActivity"
    /**
     * Null until the pre-fetch succeeds, and reset to null when it fails; judgeLogin branches on
     * it.
     */
    private var oneLoginData: OneLoginManager.OneLoginData? = null
    /**
     * Starts at 0, so the first back press always gets the toast branch, because the current
     * millisecond time minus 0 is far above 3000.
     */
    private var lastBackPressTime = 0L//上次点击返回按钮的时候

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: presses at t=10000 and t=12500 differ by 2500, which is under 3000, so the
        // process is killed. A second press at t=13500 would only restart the window.
        if (currentTime - lastBackPressTime < 3000L) {
            killProcess()
        } else {
            lastBackPressTime = currentTime
            showToastOnMain("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        // Runs before the rest of the setup, so on re-login every other tracked screen is closed
        // first.
        finishOtherActivities()
        SensorsHelper.trackPageView("")
        DisplayUtils.registerLayoutListener(this)
        // The failure callback passes null, so a btLogin tap after a failed pre-fetch goes to
        // phone login.
        OneLoginManager.fetchPreGetToken({
            updateOneLoginView(it)
        }, {
            updateOneLoginView(null)
        })
        setClickListeners()
        // The activity is the lifecycle owner. Any LoginData posted under this key finishes the
        // page 1000 ms later through the main handler.
        LiveEventBus.get<LoginData>("LOGIN_SUCCESS").observe(this) {
            //延迟1000ms关闭登录页
            AppExecutors.mainHandler.postDelayed({
                finish()
            }, 1000)
            Logger.info("StartupActivity", "用户登录成功后，关闭闪屏页")
        }

        val tvKefu = findViewById<TextView>(R.id.tvKefu)
        tvKefu.setBigClickDelay {
            KefuHelper.open(this)
        }
    }

    /**
     * Stops silently unless the privacy agreement is checked. Without one-login data it opens
     * PhoneLoginActivity and finishes; with data it requests one-tap login and shows a toast on
     * failure.
     */
    private fun judgeLogin(){
        val mLoginAgreeView = findViewById<LoginAgreeView>(R.id.mLoginAgreeView)
        //没有同意隐私协议则返回
        if (!mLoginAgreeView.checkAgreed()) return
        oneLoginData.let {
            if (it == null) {
                "/login/PhoneLoginActivity".navigateTo()
                finish()
            } else {
                OneLoginManager.requestOneLogin({ data ->
                    oneLoginIn(data)
                }) {
                    showToastOnMain("一键登录失败")
                }
            }
        }
    }

    private fun finishOtherActivities(){
        // A missing extra defaults to 0, so only an explicit value of 1 closes other screens.
        val reLoginFlag = intent.getIntExtra("LOGIN_PARAMS",0) == 1
        if (reLoginFlag){
            ActivityHolder.getActivities().forEach {
                val canonicalName = it.javaClass.canonicalName
                // This is a substring match, so any class whose canonical name contains
                // "LoginActivity", such as LoginTestActivity, is left open.
                if (!canonicalName.contains("LoginActivity")){
                    Logger.debug(tag, "relogin finish:$canonicalName")
                    it.finish()
                }
            }
        }
    }

    /**
     * The phone number is filled in only on success; only the button text changes on failure.
     */
    private fun updateOneLoginView(data: OneLoginManager.OneLoginData?) {
        oneLoginData = data
        if (data == null) {
            findViewById<TextView>(R.id.btLogin).text = ""
        } else {
            findViewById<TextView>(R.id.tvPhoneNum).text = data.number
            findViewById<TextView>(R.id.btLogin).text = "一键快捷登录"
        }
    }

    /**
     * Posts token, authCode, processId and the app key as a JSON body. If the response or its data
     * is null, it returns without doing anything. Otherwise it stores the login data and access
     * token in UserCache and then refreshes the user info. On error it logs and toasts the
     * server's errorMsg, or a fallback text, and reports a login event through ElkParams.
     */
    private fun oneLoginIn(data: OneLoginManager.OneLoginData) {
        HttpCall.create(RetrofitManager)
                .doOneLogin(JsonBody()
                        .put("token", data.token)
                        .put("authCode", data.authCode)
                        .put("processId", data.processId)
                        .put("appKey", AppConfig.getAppKey())
                        .toRequestBody())
                .subscribe({
                    val loginData = it?.data ?: return@subscribe
                    UserCache.loginData = loginData
                    UserCache.accessToken = loginData.accessToken
                    Logger.info(UserInfoUploadRouter.getTag(), "")
                    UserInfoUploadRouter.refreshUserInfo(this)
                }, {
                    val msg = it?.errorMsg ?: "一键登录失败"
                    Logger.error(tag, msg)
                    showToastOnMain(msg)
                    ElkParams.report {
                        this.event = "login"
                        this.event_type = "one_login_failed"
                        this.content = msg
                    }
                })
    }

    private fun setClickListeners() {
        findViewById<TextView>(R.id.btLogin).setClickDelay {
            SensorsHelper.trackAppClick("")
            judgeLogin()
        }
        // Skips one-tap login and goes straight to phone login, but still requires the agreement
        // checkbox.
        findViewById<TextView>(R.id.tvMoreLogin).setClickDelay {
            SensorsHelper.trackAppClick("")
            //没有同意隐私协议则返回
            val mLoginAgreeView = findViewById<LoginAgreeView>(R.id.mLoginAgreeView)
            if (!mLoginAgreeView.checkAgreed()) return@setClickDelay
            "/login/PhoneLoginActivity".navigateTo()
            finish()
        }
    }
}
