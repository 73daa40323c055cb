/*
 * Binds a phone number to the third-party login held in UserCache.thirdLogin, using an
 * 11-character number and a 4-character SMS code. Text watchers toggle a disabled-button overlay,
 * and the send button posts an SMS request. When the server answers code 100005, a Geetest
 * challenge runs, and its success listener resends the request with the challenge fields, using
 * the number kept in the shared phone field. A successful bind stores the returned tokens and
 * refreshes user info, while code 900005 opens a dialog instead. Lifecycle and touch overrides
 * report to the NBS instrumentation agent.
 */
package com.raltelio.login.ui

import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.MotionEvent
import app.network.api2.ApiFactory
import captcha.GeetestListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.service.result.LoginData
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.login.R
import com.raltelio.login.bean.BindPhoneResult
import com.raltelio.login.dialog.BindThirdPhoneDialog
import com.raltelio.login.presenter.UserInfoUploadRouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.ext.orEmpty
import app.ext.showToastOnMain
import app.ext.showToastOrMessage
import app.network.api2.LoginApiFactory
import com.raltelio.login.utils.GeeTestManager as GeetestManager
import kotlinx.android.synthetic.main.bind_phone_activity.*
import app.log.Logger
import app.net.JsonBody
import app.net.RetrofitManager
import okhttp3.RequestBody
import android.os.CountDownTimer
import watcher.TextWatcherAdapter as SimpleTextWatcher

@NBSInstrumented
@Route(path = "/login/BindPhoneActivity")
class BindPhoneActivity : BaseActivity() {
    /**
     * Held so onDestroy can cancel it, and reassigned each time a code is sent successfully.
     */
    private var countDownTimer: CountDownTimer? = null
    val logTag = "BindPhoneActivity"

    /**
     * Set by requestVerifyCode and read by the Geetest success listener, so the challenge request
     * uses the number captured at send time, not the field's current text.
     */
    var phone: String = "";

    /**
     * 极验回调，可根据返回结果进行操作
     */
    private var geetestListener: GeetestListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(BindPhoneActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bind_phone_activity)
        imBack.setClickDelay {
            finish()
        }
        etAccount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
                // Exactly 11 characters moves focus to the code field; a 10- or 12-character entry
                // does not.
                if ((etAccount.text.toString().length) == 11) {
                    etVerity?.requestFocus()
                }
            }
        })
        etVerity.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
            }
        })
        tvVerityBut.setClickDelay {
            requestVerifyCode()
        }
        itemLoginDisable.setClickDelay {
            validateInput()
        }
        itemLogin.setClickDelay {
            bindPhone()
        }
        geetestListener = object : GeetestListener {
            override fun onFail() {
                showToastOnMain("验证失败")
            }

            override fun onSuccess(result: Map<String, Any>) {
                //获取极验返回结果信息
                val geetestChallenge = (result["geetest_challenge"] as? String).orEmpty()
                val geetestValidate = (result["geetest_validate"] as? String).orEmpty()
                val geetestSeccode = (result["geetest_seccode"] as? String).orEmpty()
                val requestBody =
                    JsonBody().put("mobile", phone).put("biz", "BOUND_MOBILE")
                        .put("geetest_challenge", geetestChallenge)
                        .put("geetest_validate", geetestValidate).put("geetest_seccode", geetestSeccode).toRequestBody()
                // Resends through the same path as a plain request, now with the challenge results
                // attached.
                this@BindPhoneActivity.postVerifyCode(requestBody)
            }
        }
        GeetestManager.initGeetest(this, geetestListener)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        // Releases the Geetest setup made in onCreate.
        GeetestManager.release()
    }

    private fun isInputValid(): Boolean {
        val phone = etAccount.text.toString()
        val verifyCode = etVerity.text.toString()
        // Requires exact lengths, so a 12-digit number or a 5-character code fails here.
        return !phone.isBlank() && phone.length == 11 && !verifyCode.isBlank() && verifyCode.length == 4
    }

    private fun bindPhone() {
        if (!isInputValid()) {
            validateInput()
            return
        }
        val thirdLoginData = UserCache.thirdLogin
        // A null thirdLogin does not stop here; the request then goes out with platform 0 and
        // empty ids.
        if (thirdLoginData != null && thirdLoginData.openId.isEmpty() && thirdLoginData.unionId.isEmpty()) {
            Logger.error(logTag, Exception("can not find ThirdLoginData , pls check UserCache.thirdLogin"))
            showToastOnMain("绑定失败，请重试")
            return
        }
        LoginApiFactory.create(RetrofitManager).bindMobile(
            JsonBody()
                .put("mobile", etAccount.text.toString())
                .put("code", etVerity.text.toString())
                .put("platform", UserCache.thirdLogin?.platform ?: 0)
                .put("openId", UserCache.thirdLogin?.openId ?: "")
                .put("unionId", UserCache.thirdLogin?.unionId ?: "")
                .toRequestBody()
        ).subscribe({ res ->
            res?.data?.let {
                // Runs only when the response carries data; tokens go to both loginData and
                // accessToken before UserInfoUploadRouter continues the login.
                UserCache.loginData = LoginData(it.accessToken, it.imToken, it.refreshToken)
                UserCache.accessToken = it.accessToken
                Logger.info(UserInfoUploadRouter.getTag(), "登录成功，Login by 三方登录，手机号对应账号不存在")
                UserInfoUploadRouter.refreshUserInfo(this)
            }
        }, { res ->
            val bindFailed = {
                val errorMsg = res?.errorMsg ?: "绑定失败，请重试"
                ElkParams.report {
                    event = "login"
                    event_type = "bind_phone"
                    content = "绑定手机号 failed:$errorMsg"
                }
                showToastOnMain(errorMsg)
            }
            // A null error object produces no dialog, toast or report.
            res?.let {
                if (it.code == 900005) {
                    // For this code, data is expected in the response; the typed number is
                    // attached before it is shown in BindThirdPhoneDialog.
                    it.data!!.phone = etAccount.text.toString()
                    showBindThirdPhoneDialog(it.data!!)
                } else {
                    bindFailed()
                }
            }
        })
    }

    private fun requestVerifyCode() {
        phone = etAccount.text.toString()
        // Accepts 11 or more characters, looser than isInputValid, so a 12-digit number is sent as
        // is.
        if (!phone.isBlank() && phone.length >= 11) {
            val requestBody = JsonBody().put("mobile", phone).put("biz", "BOUND_MOBILE").toRequestBody()
            postVerifyCode(requestBody)
        } else {
            showToastOnMain("请输入正确的手机号")
        }

    }

    private fun showBindThirdPhoneDialog(bindPhoneResultData: BindPhoneResult) {
        val bindPhoneDialog = BindThirdPhoneDialog(this)
        bindPhoneDialog.setData(bindPhoneResultData)
        bindPhoneDialog.show()
    }

    /**
     * 开始倒计时
     */
    private fun startCountdown() {
        // Runs 59 seconds with 1-second ticks; integer division truncates, so 58500 ms left shows
        // "58s". The button stays unclickable until onFinish restores it.
        countDownTimer = object : CountDownTimer(59000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvVerityBut?.text = "${millisUntilFinished / 1000}s"
                tvVerityBut?.isClickable = false
            }

            override fun onFinish() {
                tvVerityBut?.isClickable = true
                tvVerityBut?.text = "发送验证码"
            }
        }
        countDownTimer?.start()
    }

    /**
     * 验证用户输入的手机号和验证码
     */
    private fun validateInput() {
        val phone = etAccount.text.toString()
        val verifyCode = etVerity.text.toString()
        if (phone.isBlank() || phone.length < 11) {
            showToastOnMain("请输入正确的手机号")
            return
        }
        if (verifyCode.isBlank()) {
            showToastOnMain("请输入验证码")
            return
        }
        if (phone.length != 11) {
            showToastOnMain("请输入11位手机号")
            return
        }
        if (verifyCode.length != 4) {
            showToastOnMain("验证码长度不对")
            return
        }
    }

    /**
     * 更新登录按钮的状态
     */
    fun updateLoginButtonState() {
        val phone = etAccount.text.toString()
        val verifyCode = etVerity.text.toString()
        // Uses at least 4 code characters rather than exactly 4. A 5-character code therefore
        // hides the overlay, and bindPhone then calls validateInput, which shows the code-length
        // message.
        val isEnable = phone.length == 11 && verifyCode.length >= 4
        // While visible, its click runs validateInput; when gone, the itemLogin click handler runs
        // bindPhone.
        itemLoginDisable.setVisibleOrGone(!isEnable)
    }

    private fun postVerifyCode(body: RequestBody) {
        ApiFactory.createSmsApi(RetrofitManager).sendSmsCode(body)
            .subscribe({
                showToastOnMain("发送成功")
                startCountdown()
            }, { res ->
                if (res?.code == 100005) {
                    // Hands off to GeetestManager without reporting. A successful challenge
                    // reaches geetestListener.onSuccess, which calls this method again with the
                    // challenge fields.
                    GeetestManager.onRiskLimit(this)
                    return@subscribe
                }
                // Empty when the server gives no message; showToastOrMessage gets the fixed retry
                // text as its second argument.
                val errorMsg = res?.errorMsg ?: ""
                ElkParams.report {
                    event = "login"
                    event_type = "send_login_sms_failed"
                    content = "发送手机验证码失败 :$errorMsg"
                }
                errorMsg.showToastOrMessage("发送手机验证码失败，请重试")
            })
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Records the gesture with the NBS agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Each lifecycle override brackets its super call with NBS begin and end markers for this
        // class name.
        NBSAppInstrumentation.activityRestartBeginIns(BindPhoneActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BindPhoneActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BindPhoneActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BindPhoneActivity::class.java.name)
        super.onStop()
    }
}
