/*
 * Routed login-module provider: one-login setup that needs a Context, plus two login entry points.
 */
package com.raltelio.framework.router.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface LoginModuleService : IProvider {
    fun initOneLogin(context: Context)

    fun login()

    fun loginByCache()

}
