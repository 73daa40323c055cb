/*
 * Drives a two-step captcha flow. A caller first registers a CaptchaCallback through init or
 * initGeetest. Then startVerify fetches the first-step challenge from the server, and openCaptcha
 * feeds it to the bound GeeTest SDK helper, whose events arrive in BindListener. The singleton
 * keeps one shared bindUtils and one callback, which BindListener reads when the dialog reports; a
 * success hands the caller a map of challenge, validate, seccode and version, and errors call
 * onFailure. release cancels the helper and drops the callback.
 */
package com.raltelio.login.utils

import android.app.Activity
import android.content.Context
import com.geetest.sdk.Bind.GT3GeetestBindListener
import com.geetest.sdk.Bind.GT3GeetestUtilsBind
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.login.bean.GeeTestResult
import app.network.ApiConfig
import app.geetest.CaptchaCallback
import captcha.GeetestListener
import request.CaptchaApi
import request.RxUtils
import org.json.JSONObject
import url.UrlHelper
import app.util.ToastUtils

object GeeTestManager {
    /**
     * Shared by openCaptcha and BindListener; it is null after release until init or the next
     * openCaptcha recreates it.
     */
    private var bindUtils: GT3GeetestUtilsBind? = null
    private var callback: CaptchaCallback? = null
    private var captchaId = ""

    /**
     * Cancels the SDK helper and clears both fields, so listener events that arrive afterwards
     * find no callback and report nothing.
     */
    fun release() {
        bindUtils?.cancelUtils()
        bindUtils = null
        callback?.let {
            callback = null
        }
    }

    /**
     * Should run before startVerify, otherwise request and dialog failures have no callback to
     * reach; a new call replaces both the callback and the helper.
     */
    fun init(context: Context, callback: CaptchaCallback?) {
        this.callback = callback
        bindUtils = GT3GeetestUtilsBind(context)
    }

    fun initGeetest(context: Context, listener: GeetestListener?) {
        // Adapts a GeetestListener to CaptchaCallback, forwarding onSuccess params and mapping
        // onFailure to onFail; a null listener leaves callback null.
        init(context, listener?.let {
            object : CaptchaCallback {
                override fun onSuccess(params: Map<String, String>) = it.onSuccess(params)

                override fun onFailure() = it.onFail()
            }
        })
    }

    /** The server asked for a captcha before it sends the code. */
    fun onRiskLimit(context: Context) {
        startVerify(context)
    }

    /**
     * Fetches the first-step challenge, then opens the captcha with it; request errors report a
     * failure to the callback.
     */
    fun startVerify(context: Context) {
        // The response is delivered through RxUtils.applySchedulers; a null bean is dropped
        // without calling the callback, while a request error calls onFailure.
        CaptchaApi.create(ApiConfig.retrofit).also {
            RxUtils.applySchedulers(it).subscribe({
                it?.let { bean ->
                    openCaptcha(context, bean)
                }
            }, {
                callback?.onFailure()
            })
        }
    }


    private fun openCaptcha(context: Context, result: GeeTestResult) {
        // Recreates the helper when release has cleared it, so a challenge that arrives after
        // release still opens a dialog.
        if (bindUtils == null) {
            bindUtils = GT3GeetestUtilsBind(context)
        }
        val activity = ActivityHolder.findActivity(context)
        // Without a live activity there is nothing to attach the dialog to, so the flow stops here
        // and the callback is not told.
        if (activity == null || activity.isFinishing) return
        bindUtils?.showLoadingDialog(context, "")
        bindUtils?.setDialogTouch(true)
        // Packs the first-step fields into the JSON the SDK takes through gtSetApi1Json; put
        // failures are only logged, which leaves the object partly filled.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("success", result.success)
            jsonObject.put("challenge", result.challenge)
            jsonObject.put("gt", result.gt)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bindUtils?.gtSetApi1Json(jsonObject)
        val url = "${UrlHelper.buildUrl("api.example/api/")}v1/system/generateCaptcha/false"
        // Starts the dialog; the activity-bound BindListener receives its events.
        bindUtils?.getGeetest(activity, url, captchaId, null, BindListener(activity))
    }


    /**
     * Reads the outer singleton's callback and bindUtils when each event arrives, not when the
     * listener is created, and posts every callback call to the activity's UI thread.
     */
    private class BindListener(
        private val activity: Activity,
    ) : GT3GeetestBindListener() {

        override fun gt3DialogOnError(error: String?) {
            callback?.let {
                activity.runOnUiThread {
                    callback?.onFailure()
                }
            }
        }

        override fun gt3DialogReady() {
            super.gt3DialogReady()
        }

        override fun gt3CloseDialog(code: Int) {
            super.gt3CloseDialog(code)
        }

        override fun gt3DialogSuccessResult(result: String?) {
            super.gt3DialogSuccessResult(result)
            // An empty or missing result closes the SDK dialog.
            if (result == null || result.isEmpty()) {
                bindUtils?.gt3TestClose()
            }
        }

        override fun gt3GetDialogResult(success: Boolean, result: String?) {
            super.gt3GetDialogResult(success, result)
            // When success is false, neither callback method is reached.
            if (success) {
                try {
                    // optString yields an empty string for a missing key, so absent fields become
                    // empty entries rather than errors; a result that is not valid JSON goes to
                    // the catch branch, which shows a toast and reports onFailure.
                    val resultObj = JSONObject(result)
                    val infoMap = HashMap<String, String>()
                    val challenge: String = resultObj.optString("geetest_challenge")
                    infoMap["geetest_challenge"] = challenge
                    val validate: String = resultObj.optString("geetest_validate")
                    infoMap["geetest_validate"] = validate
                    val seccode: String = resultObj.optString("geetest_seccode")
                    infoMap["geetest_seccode"] = seccode
                    infoMap["geetest_v"] = "3.0"
                    callback?.let {
                        activity.runOnUiThread {
                            // Finishes the dialog before the caller receives the four-entry map.
                            bindUtils?.gt3TestFinish()
                            it.onSuccess(infoMap)
                        }
                    }
                } catch (e: Exception) {
                    ToastUtils.show("验证信息处理失败")
                    e.printStackTrace()
                    callback?.let {
                        activity.runOnUiThread {
                            callback?.onFailure()
                        }
                    }
                }
            }
        }

        override fun gt3FirstResult(jsonObject: JSONObject?) {
            super.gt3FirstResult(jsonObject)
        }

        override fun gt3SetIsCustom(): Boolean = true

        override fun gt3SecondResult(): Map<String, String>? {
            val extraData = HashMap<String, String>()
            extraData["testkey"] = "12315"
            return extraData
        }

    }
}
