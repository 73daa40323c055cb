/*
 * Runs a GT3 captcha check as one shared listener object. startVerification stores the caller's
 * callback and builds the SDK utils and config once. A button click enqueues API1, whose JSON
 * (null on failure) goes onto the config before getGeetest is posted. The dialog result is parsed
 * into params and delivered to the stored callback on the top activity's UI thread, and SDK
 * failures are reported the same way.
 */
package app.geetest

import android.content.Context
import app.ext.post
import app.ext.showToastOnMain
import app.net.RetrofitManager
import app.geetest.CaptchaCallback
import com.raltelio.framework.utils.context.ActivityHolder
import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3GeetestUtils
import com.geetest.sdk.GT3Listener
import app.network.ApiConfig
import geetestapi.createGeetestServices
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object GeetestVerifier : GT3Listener() {


    private var geetestUtils: GT3GeetestUtils? = null
    private var config: GT3ConfigBean? = null

    private var callback: CaptchaCallback? = null

    fun getGeetestUtils() = geetestUtils
    fun getConfig() = config


    /**
     * 发起验证
     */
    fun startVerification(context: Context, callback: CaptchaCallback) {
        // A later call replaces the stored callback, so only the most recent caller hears the
        // result.
        this.callback = callback  // 保存回调
        initGeetest(context)  // 初始化 GeetestUtils
    }


    fun showChallenge(context: Context) {
        initGeetest(context)
        val activity = ActivityHolder.getActivity(context)
        // Without a live activity the flow does not start, even though the utils were already
        // built above.
        if (activity == null || activity.isFinishing) return

        getGeetestUtils()?.startCustomFlow()

        ApiConfig.buildBaseUrl("service.example/api/")
    }

    private fun initGeetest(context: Context) {
        // release nulls only geetestUtils, so this or-check recreates utils and config together
        // after a release.
        if (geetestUtils == null || config == null) {
            geetestUtils = GT3GeetestUtils(context)
            // 配置bean
            config = GT3ConfigBean().apply {
                pattern = 1       // 设置验证模式
                isCanceledOnTouchOutside = true // 设置点击灰色区域是否消失
                lang = null       // 设置自定义语言
                timeout = 10000   // 设置超时时间
                webviewTimeout = 10000 // 设置 webView 加载超时

                // 绑定监听器
                listener = this@GeetestVerifier
            }
            // 初始化组件
            geetestUtils!!.init(config)
        }
    }

    // API1 请求回调
    private class SmsRequestCallback : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            // A failed API1 call still continues the flow, with api1Json cleared to null.
            getConfig()?.api1Json = null
            post { getGeetestUtils()?.getGeetest() }
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            // 传入 api1 的 JSON 数据
            val responseBody = response.body()
            // A body that fails to parse is caught and leaves jsonObject null, which gives the
            // same api1Json as the failure path.
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(responseBody)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            getConfig()?.api1Json = jsonObject
            // 启动验证流程
            post { getGeetestUtils()?.getGeetest() }
        }

    }


    /**
     * 验证成功
     */
    private fun dismissAndNotifySuccess(callback: CaptchaCallback, params: Map<String, String>) {
        // The dialog is dismissed before the caller is told of success.
        geetestUtils?.dismissGeetestDialog()
        callback.onSuccess(params)
    }

    /**
     * 验证结果处理失败
     */
    private fun notifyCancelled(callback: CaptchaCallback) {
        // Cancelled and failed both end in onFailure, so the caller cannot tell them apart.
        callback.onFailure()
    }

    /**
     * 验证失败
     */
    private fun notifyFailed(callback: CaptchaCallback) {
        callback.onFailure()
    }


    override fun onDialogResult(result: String) {
        try {
            val jsonObject = JSONObject(result)
            val params = mutableMapOf<String, String>()
            // getString throws when a key is missing, which sends the whole result to the catch
            // branch. A result holding all three keys yields four params, with geetest_v set to
            // 3.0.
            jsonObject.getString("geetest_challenge").let { params["geetest_challenge"] = it }
            jsonObject.getString("geetest_validate").let { params["geetest_validate"] = it }
            jsonObject.getString("geetest_seccode").let { params["geetest_seccode"] = it }
            params["geetest_v"] = "3.0"

            // Delivery needs a stored callback and an unfinished top activity; otherwise the
            // result is dropped without notice.
            callback?.let {
                val activity = ActivityHolder.getTopActivity()
                if (activity != null && !activity.isFinishing) {
                    activity.runOnUiThread {
                        dismissAndNotifySuccess(it, params)
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse error shows a toast and then reports failure through the same activity
            // check.
            showToastOnMain("验证信息处理失败")
            e.printStackTrace()
            callback?.let {
                val activity = ActivityHolder.getTopActivity()
                if (activity != null && !activity.isFinishing) {
                    activity.runOnUiThread {
                        notifyCancelled(it)
                    }
                }
            }
        }
    }


    override fun onFailed(bean: GT3ErrorBean?) {
        callback?.let {
            val activity = ActivityHolder.getTopActivity()
            if (activity != null && !activity.isFinishing) {
                activity.runOnUiThread {
                    notifyFailed(it)
                }
            }
        }
    }

    /**
     * These listener hooks do nothing; the flow is driven by the button click, the dialog result
     * and failure.
     */
    override fun onClosed(i: Int) {

    }

    override fun onReceiveCaptchaCode(i: Int) {

    }

    override fun onSuccess(result: String) {

    }

    override fun onStatistics(result: String) {

    }

    override fun onDialogReady(result: String) {

    }

    override fun onButtonClick() {
        // Each click enqueues a fresh API1 request, handled by SmsRequestCallback.
        RetrofitManager.createGeetestServices()
            .requestApi1(false)
            .enqueue(SmsRequestCallback())
    }




    /**
     * 释放工具
     */
    fun release() {
        // config is kept. With callback cleared, results that arrive later are dropped.
        geetestUtils?.destory()
        geetestUtils = null
        if (callback != null) {
            callback = null
        }
    }
}
