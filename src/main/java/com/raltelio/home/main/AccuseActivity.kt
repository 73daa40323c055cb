/*
 * Builds a report form: the user picks a category from an action sheet, types a description with a
 * live length counter, and submits. The category and at least one picture are checked before
 * posting. The post sends a JSON body with the description, the category and the picture list
 * through the youth API. reportType carries the chosen category from the dialog listener to
 * doReport. accuseTypes is filled in onCreate before the dialog can open. Lifecycle overrides wrap
 * their super calls with monitoring agent hooks.
 */
package com.raltelio.home.main

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseTitleBarActivity
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.home.R
import com.raltelio.home.enum_.AccuseType
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import ui.dialog.ActionSheetDialog
import app.ext.showToastOnMain
import kotlinx.android.synthetic.main.activity_accuse.*
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.createYouthApi
import org.json.JSONArray

/**
 * 举报类型：
 * 0—UNFAIR_COMPETITION
 * 1—PORN
 * 2—POLITICAL
 * 3—VIOLENCE_CRIME
 */
@NBSInstrumented
@Route(path = "/home/main/AccuseActivity")
class AccuseActivity : BaseTitleBarActivity() {

    /**
     * -1 means no category has been chosen. While it holds, the submit button only shows a toast.
     * The dialog listener sets it to 0 through 3.
     */
    var reportType: Int = -1 // 默认为-1

    /**
     * Maps each AccuseType.type to its description. mutableMapOf keeps insertion order, so the
     * dialog lists the items in values() order. If two constants share a type, the later
     * description overwrites the earlier one and the list gets shorter.
     */
    private val accuseTypes = mutableMapOf<Int, String>()



    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accuse)
        setTitle("举报")
        // Must run before the dialog can open, because the dialog items are read from accuseTypes.
        initAccuseTypes()
        laySelect.setClickDelay {
            showAccuseTypeDialog()
        }
        bindDescriptionWatcher()
        btn_accuse.setClickDelay {
            when {
                reportType == -1 -> showToastOnMain("请选择举报类型")
                // Only a non-null empty list blocks the post here. If the grid view or
                // getReportPic() is null, the comparison is null rather than true, so the request
                // still goes to doReport.
                accuse_upload_grid_view?.getReportPic()?.isNullOrEmpty() == true -> showToastOnMain("请选择举报图片")
                else -> doReport()
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * fitsSystemWindows is set before init so the bar settings take effect together and the
     * content is laid out clear of the status bar.
     */
    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        immersionBar?.apply {
            fitsSystemWindows(true)
            init()
        }
        return true
    }

    private fun initAccuseTypes() {
        AccuseType.values().forEach { accuseType ->
            accuseTypes[accuseType.type] = accuseType.getDesc()
        }
    }

    private fun bindDescriptionWatcher() {
        et_accuse_desc.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateCharCount(s.toString())
            }
        })
    }

    /**
     * Shows the current length over 100. For example, a 37-character description shows "37/100".
     * This only updates the label and does not cut the text.
     */
    private fun updateCharCount(s: String) {
        val charCount = "${s.length}/100"
        tvNum.text = charCount

    }

    private fun doReport() {
        // If the grid view or its list is null, an empty JSON array is sent instead; the empty
        // add-picture placeholder is left out.
        val pictures = JSONArray(accuse_upload_grid_view?.getReportPic()?.filter { it.isNotEmpty() } ?: mutableListOf<Any>())
        // On success the screen shows a toast and finish() closes it. On failure a toast appears
        // only when the error has an errorMsg, and the screen stays open so the form can be sent
        // again.
        RetrofitManager.instance.createYouthApi().postYouthReport(
            JsonBody()
                    .put("description", et_accuse_desc?.text?.toString() ?: "")
                    .put("reportType", reportType)
                    .put("reportPic", pictures)
                    .toRequestBody()
        ).subscribe({
            showToastOnMain("举报成功")
            finish()
        }, {
            it?.errorMsg?.let {
                showToastOnMain(it)
            }
        })
    }

    private fun showAccuseTypeDialog() {
        ActionSheetDialog.Builder(this).setTitle("选择举报类型", false)
                .setTitleStyle(com.raltelio.framework.R.color.color_333333, 16f)
                .setItemTextSize(16f)
                .setCancelText("取消")
                .setCancelable(true)
                .setItems(
                        accuseTypes.values.toTypedArray()
                )
                .setCancelColor(com.raltelio.framework.R.color.color_333333)
                .setDimAmount(0.6f)
                .setOnItemClickListener { _, position ->
                    accuseType.setTextColor(Color.parseColor("#333333"))
                    // position is the index of the tapped item. Positions 0 to 3 set reportType to
                    // that same number and show the matching constant's description. Any other
                    // position leaves reportType and the label unchanged, although the text colour
                    // has already been changed above.
                    when (position) {
                        0 -> {
                            reportType = 0
                            accuseType.text = AccuseType.UNFAIR_COMPETITION.getDesc()
                        }
                        1 -> {
                            reportType = 1
                            accuseType.text = AccuseType.PORN.getDesc()
                        }
                        2 -> {
                            reportType = 2
                            accuseType.text = AccuseType.POLITICAL.getDesc()
                        }
                        3 -> {
                            reportType = 3
                            accuseType.text = AccuseType.VIOLENCE_CRIME.getDesc()
                        }
                    }
                }
                .show()
    }

    /**
     * Passes each touch event to the gesture monitor before normal dispatch, so the monitor sees
     * it even if a view consumes it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Reports the start to the application state monitor before super.onStart(). onStop below does
     * the same for the stop.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }


}
