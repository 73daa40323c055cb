/*
 * Routed provider for in-room features callable from other modules: pay dialog, orders, follows,
 * games, gifts, room entry and the lucky-gift dialog. Follow results arrive only through
 * callbacks, and these differ in type: an Int status for addFollow, a nullable String for
 * cancelFollow.
 */
package com.raltelio.framework.router.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.raltelio.framework.service.result.UserInfo

import app.game.scene.GameSceneInfo

/*公共功能之房间内功能*/

interface RoomModuleService : IProvider {

    fun showPayHalfDialog(context: Context)

    fun makeOrder(toUser: UserInfo)

    //添加关注
    fun addFollow(roomId: Long, callback: (status: Int) -> Unit)

    //取消关注
    fun cancelFollow(roomId: Long, callback: (status: String?) -> Unit)

    //打开游戏
    fun openGame(toUserName: String)

    fun openGameDialog(joinUserId: Int, joinRole: String)

    fun getGameSceneInfo(): GameSceneInfo

    fun setGameMode(mode: Int)

    //发送礼物
    fun sendGift(repeatedCount: String, repeatedSend: String, singleCost: UserInfo)

    //进入房间
    fun enterRoom(roomId: Long, callChannel: String, closeFlag: Int)

    //弹出幸运礼物弹框
    fun showLuckGiftDialog(receiveMember: String, roomId: String)

}
