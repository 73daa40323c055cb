/*
 * Wraps the one-tap login helper: initOneLogin creates and configures the shared helper, then
 * pre-fetches a phone-number token and caches it in cachedData. fetchPreGetToken returns that
 * cache while the helper still reports the pre-fetch as valid, and otherwise asks the helper
 * again. requestOneLogin asks the helper for a token. Both request paths turn the JSON result into
 * OneLoginData and pick the success or failure callback from its status. initOneLogin must run
 * first, because helper is set only there; while it is null, neither request path calls either
 * callback.
 */
package com.raltelio.login.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.raltelio.framework.utils.network.data.ElkParams
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.listener.AbstractOneLoginListener
import app.config.AppConfig
import app.log.Logger
import org.json.JSONObject

object OneLoginManager {

    val tag: String = "OneLoginHelper"
    private var helper: OneLoginHelper? = null
    /**
     * Written only by initOneLogin's pre-fetch success callback; other callers of fetchPreGetToken
     * get results without updating it.
     */
    private var cachedData: OneLoginData? = null

    /**
     * 初始化一键登录
     */
    fun initOneLogin(context: Context) {
        // Without the INTERNET permission, helper stays null, so both request methods do nothing
        // later.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET)
            == PackageManager.PERMISSION_GRANTED
        ) {
            helper = OneLoginHelper.with()
            helper?.apply {
                setLogEnable(true)
                // Uses the application context, so the helper does not hold a reference to a
                // short-lived Activity.
                init(context.applicationContext, AppConfig.oneLoginAppId())
                setRequestTimeout(5000, 5000)
            }
            Logger.info(tag, "预取号start...")
            // Runs on the first call with cachedData still null, so this always goes through
            // preGetToken and fills the cache for later calls.
            fetchPreGetToken({
                cachedData = it
                Logger.info(tag, "预取号Success...")
            }, {
                Logger.info(tag, "预取号Failed...")
            })
        } else {
            Logger.error(tag, "未开起网络权限，无法预取号")
        }
    }

    /**
     * 封装跳出一键登录回调数据
     */
    data class OneLoginData(
        /**
         * 流水号
         */
        var processId: String = "",
        /**
         * token : 极验返回的token
         */
        var token: String = "",
        /**
         * 手机号码
         */
        var number: String = "",
        /**
         * authCode
         */
        var authCode: String = ""

    )


    /**
     * 跳出一键登录页面
     */
    fun requestOneLogin(
        getSuccess: (bean: OneLoginData) -> Unit,
        getFailed: () -> Unit
    ) {
        /**
         * The result is read only inside this listener; a null helper skips the request and
         * neither callback fires.
         */
        helper?.requestToken(object : AbstractOneLoginListener() {
            override fun onResult(jsonObject: JSONObject) {
                // 取号失败时记录日志并上报
                val filed = {
                    val res = "onelogin sdk requestToken filed "
                    Logger.error(tag, res)
                    ElkParams.report {
                        event = "one_login"
                        event_type = "get_token_failed"
                        content = res
                    }
                }
                // optInt logs 0 when status is missing, but getInt below throws in that case and
                // the catch path runs instead.
                Logger.info(tag, "onelogin结果为：status=" + jsonObject.optInt("status"))
                try {
                    val status = jsonObject.getInt("status")
                    if (status == 200) {
                        // number is never read here, so a success bean from this path keeps number
                        // as an empty string.
                        val bean = OneLoginData()
                        if (jsonObject.has("process_id")) {
                            bean.processId = jsonObject.optString("process_id")
                        }
                        if (jsonObject.has("token")) {
                            bean.token = jsonObject.optString("token")
                        }
                        if (jsonObject.has("authcode")) {
                            bean.authCode = jsonObject.optString("authcode")
                        }
                        getSuccess(bean)
                    } else {
                        Logger.error(tag, "onelogin failed...status$status")

                        // The failure callback runs before the failure is logged and reported.
                        getFailed()
                        filed()
                    }
                } catch (e: Exception) {
                    getFailed()
                    filed()
                    Logger.error(tag, "onelogin 失败." + e.message)
                    Logger.exception(tag, e)
                } finally {
                    // In finally, so the auth page is dismissed after success, failure or an
                    // exception.
                    OneLoginHelper.with().dismissAuthActivity()
                }
            }
        })
    }

    /**
     * 取号
     * @param getSuccess 成功返回取号数据，有预取号缓存时直接返回缓存
     */
    fun fetchPreGetToken(
        getSuccess: (bean: OneLoginData) -> Unit,
        getFailed: () -> Unit
    ) {
        // A null helper counts as invalid, so the cache is used only while the helper says the
        // pre-fetch result is still valid.
        val isPreGetTokenResultValidate = helper?.isPreGetTokenResultValidate ?: false
        if (cachedData != null && isPreGetTokenResultValidate) {
            Logger.info(tag, "使用预取号缓存...")
            getSuccess(cachedData!!)
            return
        }
        // The timeout comes from AppConfig, not from the fixed values set in initOneLogin.
        helper?.preGetToken(AppConfig.preGetTokenTimeout(), object : AbstractOneLoginListener() {
            override fun onResult(jsonObject: JSONObject) {
                Logger.info(tag, "取号结果为：status=" + jsonObject.optInt("status"))
                try {
                    val status = jsonObject.getInt("status")
                    if (status == 200) {
                        // 取号成功
                        val bean = OneLoginData()
                        if (jsonObject.has("process_id")) {
                            bean.processId = jsonObject.optString("process_id")
                        }
                        if (jsonObject.has("token")) {
                            bean.token = jsonObject.optString("token")
                        }
                        if (jsonObject.has("authcode")) {
                            bean.authCode = jsonObject.optString("authcode")
                        }
                        // A 200 status alone is not enough: the result must also carry number,
                        // otherwise the failure callback runs.
                        if (jsonObject.has("number")) {
                            bean.number = jsonObject.optString("number")
                            getSuccess(bean)
                        } else {
                            Logger.error(tag, "预取号失败...")
                            getFailed()
                        }
                    } else {
                        Logger.error(tag, "预取号失败...")
                        getFailed()
                    }
                } catch (e: Exception) {
                    getFailed()
                    Logger.error(tag, "预取号失败...")
                    Logger.exception(tag, e)
                } finally {
                    OneLoginHelper.with().dismissAuthActivity()
                }
            }
        })

    }

}
