/*
 * Logs the current user into and out of the NetEase IM kit and reports outcomes to the ELK logger.
 * loginIm skips the SDK call when the client is already logged in or logging in; otherwise it
 * builds LoginInfo from UserCache and leaves the rest to ImLoginCallback. On success that callback
 * records the uid for logging, registers broadcast listening and posts "IM_LOGIN_SUCCESS"; on
 * failure it clears the user cache and returns to the login screen.
 */
package com.raltelio.im.utils

import app.ext.ignore
import app.ext.showToastOnMain
import app.ext.navigateTo
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.im.config.ImConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welnotix.xlogs.sdk.elk.ElkReporter
import com.welnotix.xlogs.sdk.xlog.XLogHelper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.netease.yunxin.kit.corekit.im.login.LoginCallback
import config.imAppKey
import app.log.Logger

object ImLogInHelper {

    const val TAG = "ImLogInHelper"

    fun isLoggedIn(): Boolean{
        val imStatus = IMKitClient.getStatus()
        // LOGINING counts as logged in, so calling loginIm during an ongoing login runs success at
        // once without waiting for that login to finish.
        if (StatusCode.LOGINED == imStatus || StatusCode.LOGINING == imStatus) { // 登陆中 或者已登陆
            "已登陆".ignore()
            return true
        }
        return false
    }

    fun loginIm(success: () -> Unit) {
        Logger.i(TAG, "登录im中")
        // 已登录则直接返回登陆成功
        if (isLoggedIn()) {
            Logger.i(TAG, "im 已登录")
            reportImElk("im_login", "云信已登录")
            success.invoke()
            return
        }
        // Requires UserCache.loginData to be set; the user id and its imToken, plus imAppKey(),
        // form the credentials.
        val loginData = UserCache.loginData!!
        val loginInfo = LoginInfo.LoginInfoBuilder.loginInfoDefault(
            UserCache.userId.toString(),
            loginData.imToken
        ).withAppKey(imAppKey()).build()
        //云信登录
        IMKitClient.loginIM(loginInfo, ImLoginCallback(success))
    }

    fun logoutIm() {
        IMKitClient.logoutIM(ImLogoutCallback())
    }

    class ImLogoutCallback : LoginCallback<Void> {
        override fun onSuccess(data: Void?) {
            //logout success
            "退出IM成功".ignore()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            reportImElk("logout_failed", "云信退出登录失败 code:$errorCode msg:$errorMsg")
            //logout failed
            "退出IM失败 errorCode ： errorCode".ignore()
        }
    }


    class ImLoginCallback(val success: () -> Unit) : LoginCallback<LoginInfo> {
        /**
         * success runs first, so code inside it runs before the uid, the broadcast registration
         * and the login event are in place.
         */
        override fun onSuccess(data: LoginInfo?) {
            "Im login success".ignore()
            //login success
            success.invoke()

            // 写入当前用户id
            XLogHelper.currentUid = UserCache.userId.toString()

            // 监听聊天室消息
            ImConfig.registerNimBroadcastMessage()

            // 发送IM_LOGIN_SUCCESS 事件
            LiveEventBus.get<Any>("IM_LOGIN_SUCCESS").post(" ")

            reportImElk("login_success", "登录成功")
        }

        /**
         * A failed IM login ends the whole app session: cached user data is cleared and the login
         * route is opened.
         */
        override fun onError(errorCode: Int, errorMsg: String) {
            //login failed
            UserCache.clear()
            "/login/LoginActivity".navigateTo()
            app.ext.showToastOnMain("登录失败，请稍后重试~")
            "login error:$errorMsg  errorCode: $errorCode".ignore()
            reportImElk("login_failed", "云信登录失败 code:$errorCode msg:$errorMsg")
        }

    }

    /**
     * Every report uses level "error", including success events, and flush() is called after each
     * one.
     */
    fun reportImElk(eventType: String, msg: String) {
        ElkParams.report {
            event = "IM"
            event_type = eventType
            level = "error"
            content = msg
        }
        ElkReporter.INSTANCE.flush()
        Logger.d(TAG, "$eventType ,$msg")

    }
}
