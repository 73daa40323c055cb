/*
 * Serializable room state that RoomBuilder fills. Most fields are plain mutable values, while
 * nickname, picUrl, title and live can only be set inside the class.
 */
package com.raltelio.live.base

import app.account.AccountManager
import com.raltelio.framework.service.result.GameInfoResult
import com.raltelio.framework.utils.data.MultiInviteData
import java.io.Serializable

/**
 * 类描述  房间数据交互结果数据
 */
class RoomData : Serializable {
    var roomId: Long = 0

    var channelName: String = ""
        get() {
            // Computed on each read, not stored: an empty value falls back to the default channel
            // name for roomId, so the result follows later roomId changes.
            if (field.isEmpty()) {
                return AccountManager.getDefaultChannelName(roomId)
            }
            return field
        }


    //用户昵称
    var nickname: String = ""
        private set

    //用户图片
    var picUrl: String = ""
        private set

    //直播间标题
    var title: String = ""
        private set

    //是否正在直播  true 是， 否 则就是预览
    var live = false
        private set

    /**
     * 网络请求的房间数据
     */
    var roomDetail: LiveRoomDataResult? = null

    //扩展类型
    var extensionType: Int = 0

    //游戏相关
    var gameData: GameInfoResult? = null

    //多人邀请连麦信息
    var inviteData: MultiInviteData? = null

    var isPreview = false

}
