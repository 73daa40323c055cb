/*
 * Joins a chat room in three chained asynchronous steps: fetch the room list, fetch the user's
 * tag, then enter the room through the NIM ChatRoomService. On success it routes to
 * ChatRoomActivity, passing the room id and the full-screen flag. The tag goes into the entry
 * extension under "data" and into ImUserTagHelper.defaultExt. exitRoom is the counterpart that
 * ChatRoomActivity calls when it is destroyed.
 */
package com.raltelio.im.chatroom

import app.api.ClubRequests
import app.api.fetchChatRooms
import app.api.fetchUserTag
import app.ext.logDebug
import app.ext.logThrowable
import app.ext.showToastOnMain
import app.net.RetrofitManager
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.im.service.data.ChatRoomData
import com.raltelio.imui.ImUserTagHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData

import app.model.UserTag

import com.alibaba.android.arouter.launcher.ARouter as Router

//聊天室相关帮助类
object ChatRoomHelper {
    /**
     * Tag for the debug logs below.
     */
    val TAG = ChatRoomHelper::class.java.simpleName

    //获取聊天室id
    fun getChatRoom(isFull: Boolean) {
        // Always joins the first room returned; an empty list or null result skips the join.
        RetrofitManager.instance.ClubRequests().fetchChatRooms()
            .enqueueWithCallbacks({ result: DataResult<ArrayList<ChatRoomData>>? ->
                val chatRoomId = result?.data?.firstOrNull()?.chatRoomId ?: return@enqueueWithCallbacks
                //请求用户tag
                getUserTag(isFull, chatRoomId)
            })
    }

    //请求用户tag
    private fun getUserTag(isFull: Boolean, roomId: String) {
        // On success a null data becomes the text "null" through toString. On error the entry
        // still goes ahead with an empty tag, so a tag failure never blocks joining.
        RetrofitManager.instance.ClubRequests().fetchUserTag()
            .subscribe({ result: DataResult<UserTag?>? ->
                enterRoom(isFull, roomId, result?.data.toString())
            }, { result: DataResult<UserTag?>? ->
                enterRoom(isFull, roomId, "")
            })
    }

    //尝试进入聊天室
    private fun enterRoom(isFull: Boolean, chatRoomId: String, tag: String) {
        val enterRoomData = EnterChatRoomData(chatRoomId)
        // Built fresh for each attempt.
        val extension: MutableMap<String, Any> = HashMap()
        // 加入房间配置扩展字段
        extension["data"] = tag
        enterRoomData.extension = extension
        // Set before the entry result is known, so it keeps the tag even if entry fails.
        ImUserTagHelper.defaultExt = tag

        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(enterRoomData, 1)
            .setCallback(object : RequestCallback<EnterChatRoomResultData> {
                override fun onSuccess(result: EnterChatRoomResultData?) {
                    result.toString().logDebug(TAG)
                    // The extra keys match the ones ChatRoomActivity reads in initChatRoom.
                    val intent = Router.getInstance().build("/im/ChatRoomActivity")
                    intent.withString("im_chat_room_id", chatRoomId)
                    intent.withBoolean("im_screen_full", isFull)
                    intent.navigation()
                }

                override fun onFailed(code: Int) {
                    // Failure shows a toast and logs the code, and does not navigate.
                    showToastOnMain("进入失败")
                    code.toString().logDebug(TAG)
                }

                override fun onException(exception: Throwable?) {
                    // An exception is handled like a failure, but the throwable is logged instead
                    // of a code.
                    showToastOnMain("进入失败")
                    exception?.logThrowable()
                }
            })
    }

    //退出聊天室
    fun exitRoom(roomId: String) {
        // Called with the activity's last room id, which may be "".
        NIMClient.getService(ChatRoomService::class.java).exitChatRoom(roomId)
    }
}
