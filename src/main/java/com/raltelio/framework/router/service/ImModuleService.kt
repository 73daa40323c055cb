/*
 * Routed IM-module provider for club pages and card dialogs, IM logout and fetching club messages
 * for the home page.
 */
package com.raltelio.framework.router.service

import com.alibaba.android.arouter.facade.template.IProvider

//与IM相关

interface ImModuleService : IProvider {

    //去俱乐部详情页
    fun goToClubDetailPage(clubId: String)

    fun openClub(clubId: String)

    //显示俱乐部卡片弹框
    fun showClubCardDialog(userId: Long, clubId: String)

    //IM退出登录
    fun logoutIm()

    //首页获取俱乐部消息
    fun getHomeClubMsg(clubId: String, msgType: String)
}
