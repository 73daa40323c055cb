/*
 * Wraps UserCache so callers can read the access token, user id and profile, and it drives the
 * login and logout flows. The object's first use runs init, which subscribes for the app's
 * lifetime to LOGIN_SUCCESS. Each login then fetches the profile and caches it, and announces
 * NOTIFY_LOGIN_USER whether or not the fetch worked. checkLogin either opens the login page or
 * logs in again from cache, and logout reports the event before clearing cached credentials and
 * signing out of IM.
 */
package com.raltelio.framework.utils.user

import app.network.api2.ApiFactory
import com.raltelio.framework.service.result.LoginData
import com.raltelio.framework.service.result.UserInfo
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.network.data.ElkParams
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welnotix.xlogs.sdk.elk.ElkReporter
import app.ext.ignore
import app.log.Logger
import app.net.RetrofitManager
import app.router.ServiceLocator

/**
 * 用户管理工具类
 */
object UserUtils {

    val TAG = "UserUtils"

    /**
     * 用户Token
     */
    val accessToken: String
        get() = UserCache.accessToken

    /**
     * 用户id
     */
    @JvmStatic
    val userId: Long
        get() = UserCache.userId

    /**
     * 用户信息
     */
    val userInfo: UserInfo?
        get() = UserCache.userInfo

    init {
        Logger.d(TAG,"init")
        // Anything posted to LOGIN_SUCCESS must be a LoginData, or the cast throws inside the
        // observer.
        LiveEventBus.get<Any>("LOGIN_SUCCESS").observeForever { onLoginSuccess(it as LoginData) }
    }

    @JvmStatic
    fun onLoginSuccess(data: LoginData){
        Logger.d(TAG,"receive LOGIN_SUCCESS")
        // Only the success path runs the youth-mode check, and both paths post NOTIFY_LOGIN_USER
        // so listeners are told in either case.
        fetchUserinfo(
                {
                    YoungModeShowUtil.judgeJump2Youngth()
                    LiveEventBus.get<Any>("NOTIFY_LOGIN_USER").post("")
                    Logger.d(TAG,"notify NOTIFY_LOGIN_USER")
                },
                {
                    LiveEventBus.get<Any>("NOTIFY_LOGIN_USER").post("")
                    "NOTIFY_LOGIN_USER Failed".ignore()
                    Logger.d(TAG,"failed NOTIFY_LOGIN_USER")
                }
        )
    }

    /**
     * 判断是否登录
     * @param toLogin 是否需要到登录页面
     * @return 是否登录
     */
    @JvmStatic
    fun checkLogin(toLogin: Boolean): Boolean {
        // 优先获取token
        val notEmpty = accessToken.isNotEmpty()
        // A missing refresh token counts as logged out even when an access token exists; the login
        // page opens only when toLogin is true.
        val needLogin =
                (toLogin && !notEmpty) || (UserCache.loginData?.refreshToken ?: "").isEmpty()

        // Example: toLogin false, an empty access token and a non-empty refresh token give
        // needLogin false, so loginByCache runs and the method returns false.
        if (needLogin) {
            // 到登录页面
            if (toLogin) ServiceLocator.loginModule()?.login()
            Logger.d(TAG,"未登录，跳转登录页面")
        } else {
            ServiceLocator.loginModule()?.loginByCache()
            Logger.d(TAG,"已登录，重新刷新token")
        }
        // The result reflects only the access token, not needLogin.
        return notEmpty
    }


    fun fetchUserinfo(
            getInfoSuccess: () -> Unit = {},
            getInfoFailed: () -> Unit = {}
    ) {
        ApiFactory.create(RetrofitManager).getUserInfo()
                .enqueueWithCallbacks(
                        {
                            "获取信息成功".ignore()
                            // When the response or its data is null, the cache stays unchanged and
                            // FETCH_USERINFO is not posted, but getInfoSuccess still runs.
                            it?.data?.let { data ->
                                UserCache.userInfo = data
                                UserCache.userId = data.id
                                LiveEventBus.get<Any>("FETCH_USERINFO").post("")
                            }
                            getInfoSuccess()
                        },
                        { getInfoFailed() })
    }

    fun isRoleOne(): Boolean {
        // With no cached profile this returns false.
        return UserCache.userInfo?.role == 1
    }

    fun UserInfo.isShowTypeTwo(): Boolean {
        // As a member extension, callers need UserUtils in scope, for example inside
        // with(UserUtils).
        return showType == 2
    }

    /**
     * 退出登录
     */
    fun logout(){
        ElkParams.report {
            event = "login"
            event_type  = "loginOut"
            level = "debug"
            content = "退出登录"
        }
        // The flush is called right after the logout report is queued and before the cached state
        // is cleared.
        ElkReporter.INSTANCE.flush()
        UserCache.accessToken = ""
        UserCache.userInfo = null
        UserCache.loginData = null
        ServiceLocator.imModule()?.logoutIm()
    }

}
