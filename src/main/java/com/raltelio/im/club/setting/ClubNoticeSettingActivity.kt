/*
 * Lets a user edit a club's notice and submit it to the server. The router injects the current
 * notice and club id. onCreate fills the editor, shows a character count and wires the buttons. A
 * text watcher keeps the count current and shows a disable overlay whenever the text equals the
 * injected notice. On submit, the text is sent with the club id. Success posts an event carrying
 * the new notice and closes the screen, while failure shows the server's message. Lifecycle
 * overrides report to the tracing agent around each super call.
 */
package com.raltelio.im.club.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ext.showToastOnMain
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.callback.ResultCallback
import app.net.JsonBody
import app.net.RetrofitManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.ext.bigClickDelay as setBigClickDelay
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.im.R
import com.raltelio.im.club.data.ClubEditSuccess
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.util.KeyboardUtils
import com.alibaba.android.arouter.launcher.ARouter as Router
import app.api.ApiRequest

@NBSInstrumented
@Route(path = "/im/ClubNoticeSettingActivity" )
class ClubNoticeSettingActivity : BaseActivity() {

    /**
     * Starting notice filled in by the router's inject call. It is also the baseline that decides
     * whether the disable overlay is shown, and it stays empty if the route does not pass it.
     */
    @JvmField
    @Autowired(name = "notice")
    var notice = ""


    /**
     * Club id sent with the request and in the success event. It stays empty if the route did not
     * supply it.
     */
    @JvmField
    @Autowired(name = "id")
    var clubId = ""

    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {

        // Settings apply only when a bar instance is passed, and true is returned either way.
        immersionBar?.let {
            it.statusBarDarkFont(true)

            it.fitsSystemWindows(true)
            it.init()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ClubNoticeSettingActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Injection must run before the fields are read below, otherwise notice and clubId keep
        // their empty defaults.
        Router.getInstance().inject(this)
        setContentView(R.layout.activity_edit_club_notice)

        // Shows the initial count, so a 12-character notice gives "12/40".
        updateCount(notice)

        // The watcher is attached before setText, so filling the editor fires afterTextChanged.
        // Because the text then equals notice, the disable overlay is visible from the start.
        setupTextWatcher()
        findViewById<EditText>(R.id.tvEdit)!!.setText(notice)


        findViewById<TextView>(R.id.btSumbit).apply {
            setClickDelay {
                KeyboardUtils.hideKeyboard(
                    this@ClubNoticeSettingActivity.findViewById<EditText>(R.id.tvEdit),
                    this@ClubNoticeSettingActivity
                )
                // The request reads the editor text at the moment of the click.
                submitNotice()
            }
        }

        findViewById<ImageView>(R.id.btSumbitDisable).apply {
            setClickDelay {
                // swallows clicks while the notice is unchanged
            }
        }

        findViewById<ImageView>(R.id.imBack).apply {
            setBigClickDelay {
                finish()
            }
        }

        NBSAppInstrumentation.activityCreateEndIns()
    }


    fun setupTextWatcher() {
        findViewById<EditText>(R.id.tvEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateCount(s.toString())
                // Compared with the injected notice, so typing and then restoring the original
                // text shows the overlay again.
                val isDisable: Boolean = s.toString() == notice
                findViewById<ImageView>(R.id.btSumbitDisable).apply {
                    setVisibleOrGone(isDisable)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * String.length counts UTF-16 units, so an emoji counts as two. The 40 is only displayed here
     * and is not enforced by this method.
     */
    fun updateCount(str: String) {
        var len: Int = str.length
        findViewById<TextView>(R.id.tvNum)!!.setText("$len/40")
    }

    fun submitNotice() {

        // Body holds clubId and announcement, the latter being the editor's current text.
        val request = JsonBody()
            .put("clubId", clubId)
            .put("announcement", findViewById<EditText>(R.id.tvEdit)!!.text.toString())
            .toRequestBody();

        ApiRequest.create(RetrofitManager.instance).editClubNotice(request)
            .enqueue(object : ResultCallback<DataResult<String>> {
                override fun onFailure(errorResult: DataResult<String>?) {

                    // Nothing is shown when the error result or its message is null.
                    errorResult?.errorMsg?.let {
                        showToastOnMain(it)
                    }
                }

                override fun onSuccess(result: DataResult<String>?) {

                    showToastOnMain("设置成功")

                    // Rereads the editor when the response arrives, so the event carries the text
                    // at that moment. It is posted before finish so listeners receive it as this
                    // screen closes.
                    LiveEventBusHelper.postEvent(
                        MultipleEvent(
                            "EDIT_CLUB_NOTICE",
                            ClubEditSuccess(clubId = clubId, notice = findViewById<EditText>(R.id.tvEdit)!!.text.toString())
                        )
                    )
                    finish()
                }
            })

    }

    /** instrumentation code  */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The gesture agent sees each touch before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Begin and end calls bracket super so the agent measures the base class's work, and
        // resume and start follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(
            ClubNoticeSettingActivity::class.java.name
        )
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ClubNoticeSettingActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance()
            .activityStarted(ClubNoticeSettingActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance()
            .activityStopped(ClubNoticeSettingActivity::class.java.name)
        super.onStop()
    }
}
