/*
 * Bridges the framework's LoginModuleService to this module. Cached login refreshes the token
 * through UserInfoUploadRouter, one-click login setup goes to OneLoginManager, and login opens the
 * login screen by route path.
 */
package com.raltelio.login.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.router.service.LoginModuleService
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.login.presenter.OneLoginManager
import com.raltelio.login.presenter.UserInfoUploadRouter
import app.ext.navigateTo
import app.log.Logger

@Route(path = "/login/LoginMoudleService")
class LoginModuleServiceImpl : LoginModuleService {
    override fun loginByCache() {
        UserInfoUploadRouter.refreshToken()
    }

    override fun init(context: Context?) {
        Logger.info("LoginMoudleServiceImpl", "LoginMoudleServiceImpl init success")
    }

    /**
     * Not an override, so it is reachable only through this class, not through LoginModuleService.
     */
    fun logout() {
        UserUtils.logout()
        "/login/LoginActivity".navigateTo()
    }

    override fun initOneLogin(context: Context) {
        OneLoginManager.initOneLogin(context)
    }

    override fun login() {
        "/login/LoginActivity".navigateTo()
    }


}
