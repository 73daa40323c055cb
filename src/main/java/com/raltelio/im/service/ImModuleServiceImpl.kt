/*
 * Implements ImModuleService for the IM module by handing each call to a helper. Club cards open
 * as a dialog over the current activity. Club detail, club opening and IM logout go to
 * ClubOperateManager and ImLogInHelper, and home club messages are stored in HomeClubMessageCache.
 * openClub is the only asynchronous path: it fetches club info first and opens the club only when
 * data comes back.
 */
package com.raltelio.im.service

import android.content.Context
import app.api.ApiRequest
import app.club.HomeClubMessageCache
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.router.service.ImModuleService
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.im.club.dialog.ClubInfoCardDialog
import com.raltelio.im.utils.ClubOperateManager
import com.raltelio.im.utils.ImLogInHelper
import app.ext.showToastOnMain
import app.log.Logger
import app.net.RetrofitManager

@Route(path = "/im/ImMoudleService")
class ImModuleServiceImpl : ImModuleService {

    val TAG = "ImMoudleServiceImpl"

    override fun init(context: Context) {
        Logger.log(TAG, "ImMoudleServiceImpl init success")
    }

    override fun showClubCardDialog(userId: Long, clubId: String) {
        val activity = ActivityHolder.currentActivity()
        // With no current activity, the card request is dropped silently.
        if (activity != null) {
            ClubInfoCardDialog(activity).showCard(userId, clubId)
        }
    }

    override fun goToClubDetailPage(clubId: String) {
        ClubOperateManager.openClubDetail(clubId)
    }

    override fun openClub(clubId: String) {
        ApiRequest.create(RetrofitManager).getClubInfo(clubId)
            .enqueue({
                // Opens the club with the returned tid and tname; a null response or null data
                // opens nothing.
                it?.data?.let { data ->
                    ClubOperateManager.openClubActivity(data.tid, data.tname)
                }
            }, {
                // Only failures that carry an error message show a toast, posted to the main
                // thread.
                it?.errorMsg?.let { msg ->
                    showToastOnMain(msg)
                }
            })
    }

    override fun getHomeClubMsg(clubId: String, textContent: String) {
        HomeClubMessageCache.addMessage(clubId, textContent)
    }

    override fun logoutIm() {
        ImLogInHelper.logoutIm()
    }
}
