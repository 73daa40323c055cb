/*
 * Drives a four-digit guardian password screen for youth mode: setting and confirming a new
 * password, verifying it to turn the mode on or off, and unlocking the app after a night-time or
 * daily usage lock. A hidden EditText receives the digits, and a TextWatcher mirrors them as
 * asterisks in four TextViews. At four characters it hands off to checkPassword, which branches on
 * the current step. Server calls update the cached user's youth fields, then route to the home
 * screen or the youth-mode entry screen; every call shares one tag that is cancelled when the
 * activity finishes.
 */
package com.raltelio.home.youngthMode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.network.api3.createYouthApi
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.home.R
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.ext.navigateTo
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import app.router.ServiceLocator
import app.util.KeyboardUtils

@NBSInstrumented
class YoungthSetupActivity : BaseActivity() {
    /**
     * The four masked digit cells; index i shows an asterisk when the hidden EditText holds at
     * least i+1 characters.
     */
    var pinViews: Array<TextView?>? = null
        private set
    /**
     * Latest full text of the hidden EditText, refreshed on every edit; in CONFIRM it holds the
     * second entry.
     */
    private var inputPassword: String? = null
    /**
     * Snapshot of the first entry taken in SETUP, compared with inputPassword once the second
     * entry completes.
     */
    private var confirmPassword: String? = null
    /**
     * Counts completed four-character entries; CONFIRM acts only when this reaches 2, and a
     * mismatch resets it to 1 so the next entry counts as 2 again.
     */
    private var inputAttempts: Int = 0
    private val tag = "YoungthSetupActivity"

    /**
     * One of the companion step values; it starts as the intent's action extra and advances from
     * SETUP to CONFIRM by increment.
     */
    var step: Int = 0
    /**
     * True only for the two usage-lock steps, so that leaving without the password stamps an exit
     * time; a correct password clears it first.
     */
    private var needsUsageRecord: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(YoungthSetupActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // A missing extra gives 0, which equals SETUP.
        step = intent.getIntExtra("action", 0)
        setContentView(R.layout.activity_youngth_setup)
        pinViews = arrayOf(
            findViewById<TextView>(R.id.edit_1),
            findViewById<TextView>(R.id.edit_2),
            findViewById<TextView>(R.id.edit_3),
            findViewById<TextView>(R.id.edit_4)
        )
        addPasswordWatcher()
        postFocusPasswordField()
        findViewById<TextView>(R.id.tvForget).setOnClickListener { onForgetPasswordClick(it) }
        // 判断如果是未开启青少年模式的用户来设置
        val userInfo = UserUtils.userInfo
        // A user whose youth mode is not on is put into SETUP whatever action was passed, because
        // there is no password to verify yet.
        if (userInfo != null && !userInfo.hasYoungthModeOn()) {
            step = SETUP
            findViewById<TextView>(R.id.tvTile).setText("开启青少年模式")
            findViewById<TextView>(R.id.tvStepName).setText("设置监护密码")
        }
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackClick(it) }
        //首次设置密码时不显示忘记密码
        if (step == SETUP) {
            findViewById<TextView>(R.id.tvForget).visibility = View.GONE
        }
        if (step == DISABLE) {
            findViewById<TextView>(R.id.tvStepMsg).setText("输入监护密码关闭青少年模式,如忘记密码，请拨打021-55550123联系客服")
            findViewById<TextView>(R.id.tvTile).setText("退出青少年模式")
        }
        // Sets the flag that recordUsage checks when the activity is left before a correct
        // password is entered.
        if (step == USAGE_NIGHT || step == USAGE_LIMIT) {
            needsUsageRecord = true
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    @SensorsDataInstrumented
    fun onForgetPasswordClick(view: View) {
        // Deletes the server password; on success the cached password is blanked and the screen
        // goes to login, and a failure only shows the error message.
        clearYoungthModePassword()
        ServiceLocator.getLoginService()?.login()
        UserUtils.logout()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onBackClick(view: View) {
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so a usage-lock exit still stamps its time and posts the recheck event
        // before navigation.
        recordUsage()
        val userInfo = UserUtils.userInfo
        // With youth mode still on the user returns to the entry screen; otherwise the home screen
        // opens and this activity finishes.
        if (userInfo != null && userInfo.isYoungthModeOn()) {
            YoungthModeEntryActivity.launch(this)
        } else {
            "/home/HomeMainActivity".navigateTo()
            finish()
        }
    }

    /**
     * Makes the content fit the system windows and returns true so the immersion bar is applied.
     */
    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        immersionBar?.run {
            fitsSystemWindows(true)
            init()
        }
        return true
    }

    fun postFocusPasswordField() {
        // The no-argument Handler posts to the main looper, as it is created in onCreate, and the
        // focus and keyboard request runs 300 ms later.
        Handler().postDelayed(Runnable {
            focusPasswordField()
        }, 300)
    }

    private fun focusPasswordField() {
        findViewById<EditText>(R.id.psEditText).requestFocus()
        KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.psEditText), this)
    }

    fun clearYoungthModePassword() {
        RetrofitManager.instance.createYouthApi()
            .deleteYouthPassword()
            .bindTag(tag)
            .subscribe({
                // Mirrors the deletion locally: status 0 and an empty password, so a later
                // comparison with the cached password cannot pass.
                val userInfo = UserCache.userInfo
                if (userInfo != null) {
                    val yh = userInfo.youth
                    if (yh != null) {
                        yh.status = 0
                        yh.password = ""
                    }
                }
                "/login/LoginActivity".navigateTo()
                finish()
            }, {
                it?.errorMsg?.also { msg ->
                    showToastOnMain(msg)
                }
            })
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(YoungthSetupActivity::class.java.name)
        super.onStop()
        // Only a real finish does cleanup, not a stop caused by moving to another screen.
        if (isFinishing) {
            recordUsage()
            hideKeyboard()
            // Every request in this class is bound to this tag, so their callbacks stop once the
            // screen is gone.
            RetrofitManager.instance.cancelTag(tag)
        }
    }

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, findViewById<EditText>(R.id.psEditText))
    }

    fun addPasswordWatcher() {
        findViewById<EditText>(R.id.psEditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The whole text is read again, not the Editable delta, so deletions shrink the
                // mask too; for example "12" clears all four cells and then stars cells 0 and 1.
                inputPassword = findViewById<EditText>(R.id.psEditText)?.text.toString()
                for (i in 0 until 4) {
                    pinViews?.get(i)?.setText("")
                }
                for (i in inputPassword!!.indices) {
                    pinViews?.get(i)?.setText("*")
                }
                // Only a complete four-character entry is acted on; shorter input just updates the
                // mask.
                if (inputPassword?.length == 4) {
                    // The first entry is saved, step becomes CONFIRM and the label asks for
                    // confirmation, then 50 ms later the field and mask are cleared for the second
                    // entry.
                    if (step == SETUP) {
                        confirmPassword = findViewById<EditText>(R.id.psEditText)?.text.toString()
                        step++
                        findViewById<TextView>(R.id.tvStepName).setText("再次确认密码")
                        Handler().postDelayed(Runnable {
                            for (i in 0 until 4) {
                                pinViews?.get(i)?.setText("")
                            }
                            // Clearing fires afterTextChanged again with empty text, which only
                            // blanks the mask because the length is 0.
                            findViewById<EditText>(R.id.psEditText).getText().clear()
                        }, 50)
                    }
                    // After the first entry this makes 1 and checkPassword returns early in
                    // CONFIRM; the second entry makes 2 and runs the comparison.
                    inputAttempts++
                    checkPassword()
                }
            }
        })
    }

    fun checkPassword() {
        if (step == CONFIRM) {
            // Skips the entry that just moved the step from SETUP into CONFIRM.
            if (inputAttempts != 2) return
            if (findViewById<TextView>(R.id.tvStepName).getText() == "再次确认密码") {
                // Matching entries are sent to the server; otherwise the field is reset and the
                // attempt count returns to 1, so the next full entry is compared again.
                if (confirmPassword!!.isNotEmpty() && confirmPassword == inputPassword) {
                    submitPassword()
                } else {
                    showToastOnMain("两次输入密码不一致，请重新输入")
                    inputAttempts = 1
                    for (i in 0 until 4) {
                        pinViews?.get(i)?.setText("")
                    }
                    findViewById<EditText>(R.id.psEditText)
                        .getText().clear()
                }
            }
        } else {
            // VERIFY, DISABLE and the usage steps all compare the entry with the password cached
            // on the user; a mismatch shows an error and keeps the step.
            if (step == VERIFY) {
                if (inputPassword!! != UserUtils.userInfo?.youth?.password) {
                    showPasswordError()
                    return
                }
                findViewById<TextView>(R.id.tvStepMsg).setText("启动青少年模式，需要先设置监护密码,密码适用于时间锁与青少年模式")
                findViewById<TextView>(R.id.tvTile).setText("开启青少年模式")
                setYoungthMode(true)
            } else if (step == DISABLE) {
                if (inputPassword!! != UserUtils.userInfo?.youth?.password) {
                    showPasswordError()
                    return
                }
                findViewById<TextView>(R.id.tvStepMsg).setText("输入监护密码关闭青少年模式,如忘记密码，请拨打021-55550123联系客服")
                findViewById<TextView>(R.id.tvTile).setText("退出青少年模式")
                setYoungthMode(false)
            } else if (step == USAGE_NIGHT || step == USAGE_LIMIT) {
                if (inputPassword!! != UserUtils.userInfo?.youth?.password) {
                    showPasswordError()
                    return
                }
                if (step == USAGE_NIGHT) {
                    findViewById<TextView>(R.id.tvStepMsg).setText("为了保证充足的休息时间，您在每日的22时至8时期间无法使用星光App，或由监护人输入监护密码后继续使用。")
                    findViewById<TextView>(R.id.tvTile).setText("青少年模式")
                } else {
                    findViewById<TextView>(R.id.tvStepMsg).setText("为了保证充足的休息时间，您在本日已累计使用超过40分钟，请退出星光App或由监护人输入监护密码后继续使用。")
                    findViewById<TextView>(R.id.tvTile).setText("青少年模式")
                }
                // Cleared before finish so that recordUsage, called from onStop, does not stamp a
                // new exit time.
                needsUsageRecord = false
                DevicesCache.youngModeExitTimeStampPerid = 0L
                DevicesCache.youngModeExitTimeStamp = 0L
                DevicesCache.youngMode40DelayTimeStamp = 0L
                LiveEventBus.get<Any>("ISSUE_YOUITH_MODE_40_DELAY").post("")
                finish()
            }
        }
    }

    fun showPasswordError() {
        showToastOnMain("密码错误，请重新输入")
        for (i in 0 until 4) {
            pinViews?.get(i)?.setText("")
        }
        findViewById<EditText>(R.id.psEditText).getText().clear()
    }

    /**
     * Stamps the current time into the field for the active lock step and posts a recheck event;
     * it does nothing outside the usage steps or after a correct password.
     */
    fun recordUsage() {
        if (!needsUsageRecord) return
        if (step == USAGE_NIGHT) {
            DevicesCache.youngModeExitTimeStamp = System.currentTimeMillis()
        }
        if (step == USAGE_LIMIT) {
            DevicesCache.youngModeExitTimeStampPerid = System.currentTimeMillis()
        }
        LiveEventBus.get<Any>("ISSUE_YOUITH_MODE_RECHECK").post("")
    }

    /**
     * Sends the confirmed password; on success youth mode is switched on and the cached user gets
     * the new password with status 0, which the status callback later sets to 1.
     */
    fun submitPassword() {
        RetrofitManager.instance.createYouthApi()
            .postYouthPassword(JsonBody().put("password", inputPassword!!).toRequestBody())
            .bindTag(tag)
            .subscribe({
                showToastOnMain("青少年密码设置成功")
                setYoungthMode(true)
                val userInfo = UserCache.userInfo
                if (userInfo != null) {
                    val yh = userInfo.youth
                    if (yh != null) {
                        yh.status = 0
                        yh.password = inputPassword
                    }
                }
            }, {
                it?.errorMsg?.also { msg ->
                    showToastOnMain(msg)
                }
            })
    }

    /**
     * Posts status 1 or 0; on success the cached status is updated before navigateNext reads it,
     * and a failure shows the message and leaves the screen as is.
     */
    private fun setYoungthMode(enable: Boolean) {
        RetrofitManager.instance.createYouthApi()
            .postYouthStatus(JsonBody().put("status", if (enable) 1 else 0).toRequestBody())
            .bindTag(tag)
            .subscribe({
                if (enable) {
                    showToastOnMain("已开启青少年模式")
                } else {
                    showToastOnMain("已关闭青少年模式")
                }
                val userInfo = UserCache.userInfo
                if (userInfo != null) {
                    val yh = userInfo.youth
                    if (yh != null) {
                        yh.status = if (enable) 1 else 0
                    }
                }
                navigateNext()
            }, {
                it?.errorMsg?.also { msg ->
                    showToastOnMain(msg)
                }
            })
    }

    /**
     * Reads the user again after the status update: off or no user leads home and finishes this
     * screen, and on opens the entry screen without finishing.
     */
    fun navigateNext() {
        val userInfo = UserUtils.userInfo
        if (userInfo == null || !userInfo.isYoungthModeOn()) {
            "/home/HomeMainActivity".navigateTo()
            finish()
        } else {
            YoungthModeEntryActivity.launch(this)
        }
    }

    /**
     * Passes every touch to the NBS gesture monitor before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The lifecycle overrides below wrap each super call in NBS begin and end calls.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(YoungthSetupActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(YoungthSetupActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(YoungthSetupActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Step values carried by the intent's action extra; CONFIRM must stay SETUP + 1 because the
     * watcher advances the step with an increment.
     */
    companion object {
        var SETUP = 0
            private set
        var CONFIRM = 1
            private set
        var VERIFY = 2
            private set
        var DISABLE = 3
            private set
        var USAGE_NIGHT = 4
            private set
        var USAGE_LIMIT = 5
            private set

        /**
         * Puts the step into the action extra that onCreate reads.
         */
        fun start(curreActivity: Activity, action: Int) {
            val intent = Intent(curreActivity, YoungthSetupActivity::class.java).apply {
                putExtra("action", action)
            }
            curreActivity.startActivity(intent)
        }
    }
}
