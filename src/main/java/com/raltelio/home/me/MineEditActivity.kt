/*
 * Shows a single-field text editor whose title, hint and length cap come from the launching
 * intent, and hands the typed text back to the caller. onCreate reads the extras, fills the views,
 * caps the field with a length filter and attaches a text watcher that keeps the confirm button
 * and the "n/max字" counter in step with the text. Confirm returns the text under the "content"
 * extra with RESULT_OK; close finishes without a result. Views come from a per-activity id cache,
 * and lifecycle callbacks are wrapped in NBS instrumentation calls.
 */
package com.raltelio.home.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import app.ext.dpToPx
import app.ui.drawable.DrawableFactory
import com.raltelio.framework.base.BaseActivity
import com.raltelio.home.R
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

@NBSInstrumented
class MineEditActivity : BaseActivity() {

    /**
     * These initial values are replaced in onCreate; when the "maxcount" extra is absent the cap
     * becomes 100, not 50.
     */
    @JvmField
    var maxCount: Int = 50
    @JvmField
    var hint: String = ""
    @JvmField
    var title: String = "自我介绍"
    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.fitsSystemWindows(true)?.init()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MineEditActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_edit)
        maxCount = intent.getIntExtra("maxcount", 100)
        hint = intent.getStringExtra("hint") ?: "写一段话介绍你自己吧"
        title = intent.getStringExtra("title") ?: "自我介绍"
        getCachedView<TextView>(R.id.tvTitle)!!.text = title
        getCachedView<TextView>(R.id.tvMaxCount)!!.text = "0/${maxCount}字"
        getCachedView<EditText>(R.id.editContent)!!.hint = hint
        // LengthFilter truncates input beyond maxCount characters, so with a cap of 100 the
        // counter stops at "100/100字".
        getCachedView<EditText>(R.id.editContent)!!.filters = arrayOf(InputFilter.LengthFilter(maxCount))
        // The field starts empty, so confirm starts disabled and dimmed.
        setConfirmEnabled(false, getCachedView<TextView>(R.id.tvConfrim)!!)
        getCachedView<EditText>(R.id.editContent)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Any character, spaces included, enables confirm; clearing the text disables
                    // it again.
                    setConfirmEnabled(it.isNotEmpty(), getCachedView<TextView>(R.id.tvConfrim)!!)
                    // The cap is read through getMaxCount; for example, 12 characters with a cap
                    // of 50 shows "12/50字".
                    getCachedView<TextView>(R.id.tvMaxCount)!!.text = "${it.length}/${getMaxCount()}字"
                }

            }
        })
        getCachedView<TextView>(R.id.tvConfrim)!!.setOnClickListener {
            val intent = Intent()
            intent.putExtra("content", getCachedView<EditText>(R.id.editContent)!!.text.toString())
            // The result has to be set before finish so that the caller receives RESULT_OK
            // together with the text.
            setResult(Activity.RESULT_OK, intent)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // No result is set here, so the caller gets Android's default RESULT_CANCELED.
        getCachedView<ImageView>(R.id.ivClose)!!.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Toggles clickability and swaps the background; both states use a 47dp corner radius, and the
     * disabled state is drawn at half alpha.
     */
    fun setConfirmEnabled(enable: Boolean, view: View) {
        view.isEnabled = enable
        if (enable) {
            view.background = DrawableFactory.createRadiusGradient(47f.dpToPx())
        } else {
            view.background = DrawableFactory.createRadiusGradient(47f.dpToPx(), alpha = 0.5f)
        }
    }

    /**
     * Maps view ids to views already found; getCachedView fills it lazily, and it is kept for the
     * activity's lifetime.
     */
    private var viewCache = mutableMapOf<Int, View>()

    // Looks a view up by id once and keeps it for later calls.
    private inline fun <reified T : View> getCachedView(@IdRes id: Int): T? {
        // A lookup that finds nothing is not cached, so a missing id is searched again on every
        // call; a cached view of a type other than T fails the cast.
        return viewCache[id] as T? ?: findViewById<T>(id)?.also {
            viewCache[id] = it
        }
    }

    fun getMaxCount(): Int {
        return maxCount
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end calls bracket super so the instrumentation measures the framework
        // callback.
        NBSAppInstrumentation.activityRestartBeginIns(MineEditActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MineEditActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MineEditActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MineEditActivity::class.java.name)
        super.onStop()
    }

}
