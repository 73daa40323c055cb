/*
 * Exposes the home module to other modules as an ARouter service; toPersonalPage hands the user id
 * to PersonalPageNavigator, and init does nothing.
 */
package com.raltelio.home.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.router.service.HomeModuleService
import app.router.PersonalPageNavigator

@Route(path = "/home/service/HomeMoudleServiceImpl")
class HomeModuleServiceImpl : HomeModuleService {
    override fun init(context: Context?) {

    }

    override fun toPersonalPage(userId: Long) {
        PersonalPageNavigator.openPersonalPage(userId)
    }
}
