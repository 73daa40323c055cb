/*
 * Adds an official chat room conversation to the user's list and pins it. observeLoginSuccess ties
 * this to the "IM_LOGIN_SUCCESS" event; addChatRoom then fetches the room list, sends a P2P text
 * message to the first room's uid and pins that conversation on top. UserCache.addOfficaData marks
 * the work as done so that later logins skip it.
 */
package com.raltelio.im.utils

import app.api.ApiRequest
import app.net.RetrofitManager
import com.raltelio.framework.utils.cache.UserCache
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.yunxin.kit.conversationkit.repo.ConversationRepo
import com.netease.yunxin.kit.corekit.im.provider.FetchCallback

object ImOfficaManager {

    fun refresh() {
        addChatRoom()
    }

    /**
     * 观察登录im后，调置顶逻辑
     * */
    fun observeLoginSuccess() {
        // observeForever is not bound to a lifecycle owner, so refresh runs after every IM login
        // for as long as the observer stays registered.
        LiveEventBus.get<Any>("IM_LOGIN_SUCCESS").observeForever {
            refresh()
        }
    }

    fun addChatRoom() {
        // The flag is set only after a room was found, so an empty or failed response lets the
        // next login try again.
        if (UserCache.addOfficaData) {
            return
        }
        ApiRequest.create(RetrofitManager).chatRoomList()
            .enqueueWithCallbacks(
                {
                    // Only the first room is used; an empty list or a null result skips this step.
                    val result = it?.data?.firstOrNull() ?: return@enqueueWithCallbacks
                    var message: IMMessage = MessageBuilder.createTextMessage(
                        result.uid.toString(),
                        SessionTypeEnum.P2P, "120个用户正在广场热聊")
                    NIMClient.getService(MsgService::class.java).sendMessage(message, false)
                    addStickTop(result.uid)
                    // The flag is set right after addStickTop is called, without waiting for
                    // StickTopCallback, whose methods ignore every outcome.
                    UserCache.addOfficaData = true
                }
            )

    }

    /**
     * 增加聊天记录置顶
     * @param contactId 会话 uid
     * */
    fun addStickTop(contactId: String) {
        ConversationRepo.addStickTop(
            contactId,
            SessionTypeEnum.P2P,
            "",
            StickTopCallback()
        )
    }

    class  StickTopCallback :FetchCallback<StickTopSessionInfo>  {
        override fun onSuccess(param: StickTopSessionInfo?) {

        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }

    }
}
