/*
 * Contract, via the router's IProvider, for opening a user's personal page by id.
 */
package com.raltelio.framework.router.service

import com.alibaba.android.arouter.facade.template.IProvider

interface HomeModuleService : IProvider {

    //去个人主页
    fun toPersonalPage(userId: Long)

}
