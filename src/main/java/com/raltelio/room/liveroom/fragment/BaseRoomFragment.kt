/*
 * Base fragment for room screens that ties shared room managers to the view's lifecycle.
 * onViewCreated rebuilds the account cache from the host activity's intent and binds
 * HybridManager, onNewIntent rebuilds the cache from the new intent, and onDestroyView tears this
 * state down again.
 */
package com.raltelio.room.liveroom.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.raltelio.framework.base.BaseFragment
import com.raltelio.room.utils.RoomLiveManager
import app.hybrid.HybridManager
import app.account.AccountManager
import app.gift2.RoomControllerManager
import app.rtc.VideoRtcManager

/**
 * @Description: 房间fragment基类
 */
abstract class BaseRoomFragment : BaseFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
        /*完全退出页面，释放账户信息缓存*/
        AccountManager.reset()
        AccountManager.flush()
        RoomControllerManager.releaseAll()
        HybridManager.detach()
        RoomLiveManager.dismissBeautyDialog()
        // The RTC engine is destroyed only when no live session is still active, so an ongoing
        // live outlasts this view.
        if (!RoomLiveManager.isLiveActive()) {
                VideoRtcManager.obtain().destroy()
        }
    }

    open fun onNewIntent(intent: Intent?) {
        AccountManager.reset()
        AccountManager.parseIntent(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /*账户信息缓存*/
        AccountManager.reset()
        AccountManager.parseIntent(activity?.intent)
        /*控制器绑定Context*/
        HybridManager.initialize(activityContext)
    }
}
