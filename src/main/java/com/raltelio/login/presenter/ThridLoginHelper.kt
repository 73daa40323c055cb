/*
 * Signs the user in through WeChat or QQ using ShareSDK and hands the result back through
 * callbacks. thridLogin resolves the platform with getPlatform and checks that the client app is
 * installed. It drops any existing authorization, installs a listener, then starts authorization
 * with showUser. On completion, the listener builds ThirdLoginData from the platform's stored
 * values on the main thread, saves it to UserCache and calls loginSuccess. Cancel and error call
 * loginFailed, and an error is also reported.
 */
package com.raltelio.login.presenter

import app.ext.showToastOnMain
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.framework.utils.network.data.ThirdLoginData
import concurrent.tasks.AppExecutors
import app.config.AppConfig
import app.log.Logger

object ThridLoginHelper {
    val tag = "ShareSDK"
    /**
     * 微信登录
     */
    val wechatPlatformType = 0

    /**
     * qq登录
     */
    val qqPlatformType = 1

    /**
     * 获取对应平台 platform
     * @param platformType = wechatPlatformType 微信 ，platformType = qqPlatformType  QQ
     */
    fun getPlatform(platformType: Int): Platform? {
        // Any value other than 0 or 1 yields null, which thridLogin treats as an unknown platform.
        return when (platformType) {
            wechatPlatformType -> ShareSDK.getPlatform(Wechat.NAME)
            qqPlatformType -> ShareSDK.getPlatform(QQ.NAME)
            else -> null
        }
    }

    fun thridLogin(
        platformType: Int,
        loginSuccess: (bean: ThirdLoginData) -> Unit,
        loginFailed: () -> Unit
    ) {
        val platform = getPlatform(platformType)
        // Used only for log text, the error report and the not-installed toast.
        val platformName = when (platformType) {
            wechatPlatformType -> "微信"
            qqPlatformType -> "qq"
            else -> ""
        }
        // Returns without calling loginFailed, so callers get no callback for an unknown platform
        // type.
        if (platform == null) {
            Logger.error(tag, "onError ---->  登录失败 未知的平台：$platform")
            return
        }
        // Also returns without a callback; the user only sees the toast.
        if (!platform.isClientValid) {
            Logger.error(tag,"onError ---->  登录失败" + platformName + "不可用")
            showToastOnMain("未安装$platformName")
            return
        }

        // 如果已经登陆需要先移除授权
        if (platform.isAuthValid) {
            platform.removeAccount(true)
        }
        // Set before showUser so the listener is in place when authorization finishes.
        platform.platformActionListener = object : PlatformActionListener {
            override fun onCancel(platform: Platform, i: Int) { // 登录取消
                Logger.warn(tag, "onCancel ---->  登录取消")
                loginFailed()
            }

            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any?>) {
                // Bean creation, caching and loginSuccess run on the main thread; onCancel and
                // onError call loginFailed directly instead.
                AppExecutors.executeMain {
                    Logger.info(tag, "onComplete ---->  登录成功" + platform.name)
                    Logger.info(tag, "onComplete ---->  登录成功$hashMap")
                    val openId = platform.db.get("openid")
                    // The platform's token goes as the accessToken, its nickname as the nickname.
                    val memberId = platform.db.get("token")
                    val nickName = platform.db.get("nickname")
                    val bean =
                        ThirdLoginData(openId, nickName, "", memberId).apply {
                            // The unionId is the configured value, not the platform's unionid.
                            this.unionId = AppConfig.thirdLoginUnionId()
                            this.openId = openId
                            appId = AppConfig.getAppKey()
                            // WeChat maps to 2 and QQ to 3; the else value of 0 cannot occur,
                            // because other types returned at the null check.
                            loginType = when (platformType) {
                                wechatPlatformType -> 2
                                qqPlatformType -> 3
                                else -> 0
                            }
                        }
                    // Cached before loginSuccess, so the callback can already read
                    // UserCache.thirdLogin.
                    UserCache.thirdLogin = bean
                    loginSuccess(bean)
                }
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                Logger.warn(tag, "onError ---->  登录失败 ${platformName}登录失败，sharesdk获取token失败")
                Logger.error(tag,"onError ---->  登录失败" + throwable.message)
                loginFailed()
                ElkParams.report {
                    event = "login"
                    event_type = "thrid_login_failed"
                    content = "${platformName}登录失败，sharesdk获取token失败"
                }
            }
        }
        platform.SSOSetting(false)
        platform.showUser(null) //授权并获取用户信息
    }

}
