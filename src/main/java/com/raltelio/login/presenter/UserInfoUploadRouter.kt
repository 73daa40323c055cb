/*
 * Routes a user after sign-in or on a cached session to one of four screens: phone binding,
 * profile setup, home or login. The public entry points build success and failure lambdas and pass
 * them to the callback-based checks. Those checks fetch user info, store it in UserCache and then
 * call back. UserCache is the shared state: the entry points require a non-empty accessToken
 * before any request, and the checks write userInfo and userId before running a callback. Failures
 * are logged, reported as a "login" event and shown as a toast.
 */
package com.raltelio.login.presenter

import app.ext.isEqualTo
import app.ext.navigateTo
import app.ext.showToastOnMain
import app.log.Logger
import app.login.LoginServiceFactory
import app.net.JsonBody
import app.net.RetrofitManager
import app.token.TokenServiceFactory
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.im.utils.ImLogInHelper
import com.jeremyliao.liveeventbus.LiveEventBus

object UserInfoUploadRouter {

    private var tag = UserInfoUploadRouter::class.java.simpleName

    fun getTag(): String {
        return tag
    }

    /**
     * Clears every cached user value before opening the login screen, so nothing from the failed
     * session stays in UserCache.
     */
    private fun toLogin() {
        UserCache.clear()
        ("/login/LoginActivity").navigateTo()
        ElkParams.report {
            this.event = "login"
            this.event_type = "refresh_token_failed"
            this.content = "刷新token failed"
        }
    }

    //先查询是否需要补充资料，再跳转
    fun judgeShouldBindPhone(
        activity: BaseActivity, forceBind: Boolean = false
    ) {
        // Closes the current activity first, then opens phone binding. It runs both for forceBind
        // and when the fetched mobile is null or empty.
        val jump2Bind = {
            Logger.info(tag, "loginSuccess,jump 2 BindPhoneActivity")
            activity.finish()
            "/login/BindPhoneActivity".navigateTo()
        }

        //如果强制绑定,那么直接进入绑定
        if (forceBind) {
            jump2Bind.invoke()
            return
        }

        // The same handler serves the missing-token case and any failed or empty user-info
        // response, so each ends with one log, one report and one toast.
        val judgeInfoFailed: (errorMsg: String?) -> Unit = { errorMsg ->
            Logger.error(
                tag,
                errorMsg ?: "三方登录，查询绑定的手机号失败，请重试"
            )
            ElkParams.report {
                this.event = "login"
                this.event_type = "judge_info_filled_failed"
                this.content = "三方登录，查询绑定的手机号失败:${errorMsg}"
            }
            ("登录失败,请重试").showToastOnMain()
        }

        // An empty token means no user-info request is sent; control goes straight to the failure
        // handler with "accessToken is null".
        if (UserCache.accessToken.isNotEmpty()) {
            val jump2Main = {
                Logger.info(tag, "loginSuccess,jump 2 main")
                Logger.debug(
                    tag,
                    "登录成功，Login by 三方登录，已经绑定过手机"
                )
                ImLogInHelper.loginIm {
                    "/home/HomeMainActivity".navigateTo()
                    // Home navigation, the LOGIN_SUCCESS post and finishing the activity happen
                    // only inside the IM login callback. The payload is UserCache.loginData, which
                    // this path does not change.
                    LiveEventBus.get<Any>("LOGIN_SUCCESS")
                        .post(UserCache.loginData)
                    activity.finish()
                }
            }
            // The three lambdas select the callback overload below, not a recursive call to this
            // method.
            judgeShouldBindPhone(jump2Bind, jump2Main, judgeInfoFailed)
        } else {
            Logger.exception(tag, Exception("accessToken is null"))
            judgeInfoFailed.invoke("accessToken is null")
        }
    }

    //查询是否已绑定手机号
    fun judgeShouldBindPhone(
        shouldBind: () -> Unit,
        hasBindAllReady: () -> Unit,
        checkFailed: (errorMsg: String?) -> Unit
    ) {
        LoginServiceFactory.create(RetrofitManager)
            .startGetUserInfo()
            .execute({
                // The body must be non-null and carry data. Otherwise checkFailed gets a fixed
                // message, so the later !! cannot throw.
                if (it?.data != null) {
                    val userInfo = it.data!!
                    // The cache is written before any callback, so shouldBind and hasBindAllReady
                    // already see the new userInfo and userId.
                    UserCache.userInfo = userInfo
                    UserCache.userId = userInfo.id
                    //没有手机号，就跳转到绑定页面
                    if (userInfo.mobile.isNullOrEmpty()) {
                        shouldBind.invoke()
                    } else {
                        hasBindAllReady.invoke()
                    }
                } else {
                    checkFailed.invoke("data 返回值为null")
                }
            }, {
                // The error message may be null; both callers' failure handlers then log a default
                // text.
                checkFailed.invoke(it?.errorMsg)
            })
    }

    //查询是否需要补充资料
    fun judgeShouldBindInfo(
        shouldBind: () -> Unit,
        hasBindAllReady: () -> Unit,
        checkFailed: (errorMsg: String?) -> Unit
    ) {
        LoginServiceFactory.create(RetrofitManager)
            .startGetUserInfo()
            .execute(
                {
                    if (it?.data != null) {
                        val userInfo = it.data!!
                        UserCache.userInfo = userInfo
                        UserCache.userId = userInfo.id
                        // Only fillFlag exactly 1 counts as a complete profile. For example, 0 or
                        // 2 both lead to shouldBind.
                        if (userInfo.fillFlag == 1) {
                            hasBindAllReady.invoke()
                        } else {
                            shouldBind.invoke()
                        }
                    } else {
                        checkFailed.invoke("data 返回值为null")
                    }
                }, {
                    checkFailed.invoke(it?.errorMsg)
                })
    }

    /**
     * Works like the phone-binding entry point, but decides by the profile fill flag instead of
     * the mobile number.
     */
    fun refreshUserInfo(
        activity: BaseActivity,
    ) {
        val judgeInfoFailed: (errorMsg: String?) -> Unit = {
            Logger.error(tag, it ?: "登录失败，请重试")
            ElkParams.report {
                this.event = "login"
                this.event_type = "judge_info_filled_failed"
                this.content = "getUserInfo failed:${it}"
            }
            ("登录失败,请重试").showToastOnMain()
        }

        if (UserCache.accessToken.isNotEmpty()) {
            val jump2Main = {
                Logger.info(tag, "loginSuccess,jump 2 main")
                ImLogInHelper.loginIm {
                    "/home/HomeMainActivity".navigateTo()
                    LiveEventBus.get<Any>("LOGIN_SUCCESS")
                        .post(UserCache.loginData)
                    activity.finish()
                }
            }
            judgeShouldBindInfo(
                {
                    Logger.info(tag, "loginSuccess,jump 2 SetUserInfoActivity")
                    "/login/SetUserInfoActivity".navigateTo()
                    // Unlike jump2Bind, this opens the next screen before finishing the activity.
                    activity.finish()
                },
                jump2Main,
                judgeInfoFailed
            )
        } else {
            Logger.exception(tag, Exception("accessToken is null"))
            judgeInfoFailed.invoke("accessToken is null")
        }
    }

    /**
     * Sends the cached refresh token, or an empty string when loginData is null. On success both
     * loginData and accessToken are replaced.
     */
    fun refreshToken() {
        Logger.debug(tag, "Login by cache")
        TokenServiceFactory.create(RetrofitManager)
            .refreshToken(
                JsonBody()
                    .put("refreshToken", UserCache.loginData?.refreshToken ?: "")
                    .toRequestBody()
            ).execute({
                if (it?.data != null) {
                    val loginData = it.data!!
                    UserCache.loginData = loginData
                    UserCache.accessToken = loginData.accessToken
                    Logger.debug(tag, "登录成功，Login by cache，刷新token success")
                    // The check reads userInfo cached earlier, not freshly fetched. A profile that
                    // is not filled sends the user back to login even though the refresh
                    // succeeded.
                    if (UserCache.userInfo?.fillFlag.isEqualTo(1)) {
                        ImLogInHelper.loginIm {
                            "/home/HomeMainActivity".navigateTo()
                            // This posts the response data, the same object just stored as
                            // UserCache.loginData.
                            LiveEventBus.get<Any>("LOGIN_SUCCESS")
                                .post(it.data)
                        }
                    } else {
                        toLogin()
                    }
                } else {
                    // An empty response goes to login without a toast; only a failed request
                    // (below) also shows one.
                    toLogin()
                }

            }, {
                toLogin()
                ("登录失败,请重试").showToastOnMain()
            })
    }
}
