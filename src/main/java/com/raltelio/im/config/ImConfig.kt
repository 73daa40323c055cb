/*
 * Connects the NetEase chat kit to the app: it styles message bubbles, serves user profiles from
 * UserInfoManager and sends kit route requests to the app's own screens. initialize runs
 * configureChatUi, setUserInfoDelegate and registerRouterInterceptor, then subscribes to profile
 * updates. When a peer-to-peer chat route is intercepted, checkNavigation looks up
 * navigationActions, a map it fills from loadOfficialData on first use. The interceptor returns
 * false for accounts that are not in that map. registerNimBroadcastMessage is called on its own
 * and passes each broadcast message to every listener in ChatKitEventConfig.boardCastListeners.
 */
package com.raltelio.im.config

import android.content.Context
import app.club.HomeClubMessageCache
import app.ext.crash
import app.ext.isEqualTo
import app.ext.parseColor
import app.usertag.UserTagLookup
import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.user.UserInfoManager
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.utils.user.UsertTag
import com.raltelio.im.R
import com.raltelio.im.chatroom.ChatRoomHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.UserServiceObserve
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.chatkit.ui.ChatUIConfig
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig
import com.netease.yunxin.kit.chatkit.ui.view.message.MessageProperties
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.netease.yunxin.kit.corekit.im.extend.IUserInfoDelegate
import com.netease.yunxin.kit.corekit.im.model.UserField
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.netease.yunxin.kit.corekit.im.provider.FetchCallback
import com.netease.yunxin.kit.corekit.model.ResultObserver
import com.netease.yunxin.kit.corekit.route.XKitRouter
import app.log.Logger

object ImConfig {

    /**
     * A null list does nothing. Each updated profile is logged and then triggers a remote fetch of
     * the current user's own info, so a list of three profiles causes three fetches no matter
     * whose profiles changed.
     */
    val userInfoUpdateObserver = Observer<MutableList<NimUserInfo>?> { list ->
        list?.forEach {
            Logger.log("UserInfoManager", it.name + "  " + it.avatar)
            UserInfoManager.getRemoteUserinfo(UserUtils.userId)
        }
    }

    /**
     * Maps an official account id to what opening its chat does. It is filled only while empty, so
     * if loadOfficialData returns nothing, every later lookup tries to load it again.
     */
    var navigationActions = mutableMapOf<Long, () -> Unit>()

    /**
     * Returns true when there is no current activity. Otherwise it returns false when the
     * activity's simple class name contains either of the two listed names, and true for every
     * other activity.
     */
    private fun isFullScreenAllowed(): Boolean {
        val currentActivity = ActivityHolder.currentActivity()
        return if (currentActivity == null) true else {
            val simpleName = currentActivity::class.java.simpleName
            !simpleName.contains("BroadCastRoomActivity") && !simpleName.contains("ConversationListActivity")
        }
    }

    /**
     * Returns true only when accountId has a stored action. In that case it runs the action and
     * marks the account as the current P2P chatting account. Otherwise it returns false and does
     * nothing.
     */
    private fun checkNavigation(accountId: Long): Boolean {
        // 初始化操作只执行一次
        if (navigationActions.isEmpty()) {
            UserInfoManager.loadOfficialData().forEach { cacheData ->
                val userId = cacheData.id
                val userTag = UserTagLookup.findByType(cacheData.type)

                // Tags that match no case get an empty action. Such an account still counts as
                // handled: checkNavigation returns true and still sets it as the chatting account.
                val navigationAction: () -> Unit = when (userTag) {
                    UsertTag.OFFICIAL -> {
                        {
                            crash("官方消息")
                            HomeClubMessageCache.openImSystem()
                        }
                    }

                    UsertTag.TEAM -> {
                        {
                            ARouter.getInstance().build("/im/ClubNotifyActivity")
                                .withBoolean("im_screen_full", isFullScreenAllowed())
                                .navigation()
                        }
                    }

                    UsertTag.INTERACTIVE -> {
                        {
                            ARouter.getInstance().build("/im/InteractNotifyActivity")
                                .withBoolean("im_screen_full", isFullScreenAllowed())
                                .navigation()
                        }
                    }

                    UsertTag.CHAT_ROOM -> {
                        {
                            ChatRoomHelper.getChatRoom(isFullScreenAllowed())
                        }
                    }

                    else -> {
                        {

                        }
                    }
                }

                // If the same id appears twice in loadOfficialData, the later entry's action
                // replaces the earlier one.
                navigationActions[userId] = navigationAction
            }
        }

        // 执行导航操作
        val succeed = if (navigationActions.containsKey(accountId)) {
            // The containsKey check above means this entry exists, and every stored value is a
            // non-null lambda.
            val action = navigationActions[accountId]!!
            action.invoke()
            // Runs after the action, whatever screen or page the action opened.
            NIMClient.getService(MsgService::class.java)
                .setChattingAccount(accountId.toString(), SessionTypeEnum.P2P)

            true
        } else false

        return succeed
    }

    /**
     * The numeric id becomes the kit account string and is also the display name when nickName is
     * null. A sex value of 1 maps to MALE and any other value maps to FEMALE, so an id of 42 with
     * no nickname gives the name "42".
     */
    private fun toKitUserInfo(userInfo: com.raltelio.framework.service.result.UserInfo): com.netease.yunxin.kit.corekit.im.model.UserInfo {
        val info = com.netease.yunxin.kit.corekit.im.model.UserInfo(
            userInfo.id.toString(),
            userInfo.nickName ?: userInfo.id.toString(),
            userInfo.avatar
        )
        info.genderEnum =
            if (userInfo.sex.isEqualTo(1)) GenderEnum.MALE else GenderEnum.FEMALE
        return info
    }

    // 定义一个方法，用于修改聊天设置
    fun configureChatUi(context: Context) {
        // 新UI 初始化
        ChatKitClient.init(context)
        // 初始化具体的配置信息
        val config = ChatUIConfig()
        // Text sizes are plain numbers; the colours are parsed from hex strings. Read receipts are
        // hidden for both team and P2P chats.
        val properties = MessageProperties()
        properties.messageTextSize = 16
        properties.messageTextColor = "#333333".parseColor()
        properties.sendMessageTextColor = "#ffffff".parseColor()
        properties.selfMessageRes = R.drawable.party_message_self_bg
        properties.receiveMessageRes = R.drawable.party_chat_message_other_bg
        properties.isShowTeamMessageStatus = false
        properties.isShowP2pMessageStatus = false
        properties.timeTextSize = 12
        properties.timeTextColor = "#999999".parseColor()
        config.messageProperties = properties
        ChatKitClient.setChatUIConfig(config)

    }

    /**
     * The observer is registered last, after the delegate and interceptor are in place.
     */
    fun initialize(context: Context) {
        configureChatUi(context)
        setUserInfoDelegate()
        registerRouterInterceptor()

        NIMClient.getService(UserServiceObserve::class.java)
            .observeUserInfoUpdate(userInfoUpdateObserver, true)
    }

    private fun registerRouterInterceptor() {
        // This variable is captured by the interceptor and shared by all of its calls, so each
        // call resets it to true before picking a branch.
        var succeed = true
        XKitRouter.registerInterceptor(object : XKitRouter.Interceptor() {
            override fun handle(
                key: XKitRouter.RouterKey,
                param: MutableMap<String, Any>,
                observer: ResultObserver<Any>?
            ): Boolean {
                succeed = true
                when (key.path) {
                    "imkit://chat/teamChat.page" -> {
                        // A missing parameter is passed on as the string "null", because calling
                        // toString on a null Any? gives that text. This branch always returns
                        // true.
                        ARouter.getInstance().build("/im/ClubActivity")
                            .withString(
                                "chat_account_id", param["chat_account_id"].toString()
                            )
                            .withString(
                                "im_team_titile", param["im_team_titile"].toString()
                            )
                            .withBoolean("im_screen_full", isFullScreenAllowed())
                            .navigation()
                    }

                    "imkit://chat/p2pChat.page" -> {
                        // A missing or non-numeric chat_account_id makes toLong throw a
                        // NumberFormatException here, before any lookup happens.
                        val accountId = param["chat_account_id"].toString().toLong()
                        param["im_screen_full"] = isFullScreenAllowed()
                        // For example, an account found in navigationActions runs its action and
                        // returns true, while an ordinary user's id returns false.
                        succeed = checkNavigation(accountId)
                    }

                    else -> {
                        succeed = false
                    }
                }
                return succeed
            }
        })
    }

    /**
     * Passing false hands the flag straight to observeBroadcastMessage along with a newly created
     * lambda.
     */
    fun registerNimBroadcastMessage(register: Boolean = true) {
        NIMClient.getService(MsgServiceObserve::class.java).observeBroadcastMessage({ message ->
            ChatKitEventConfig.boardCastListeners
                .forEach { listener -> listener.dealWithBroadcastMessage(message) }
        }, register)
    }


    private fun setUserInfoDelegate() {
        // fetchUserInfo returns true straight away and sends the converted list to
        // callback.onSuccess later, once the batch lookup finishes. getUserInfo throws on an
        // account that is not numeric and returns null when the manager has no entry.
        // updateUserInfo calls crash instead of performing an update.
        IMKitClient.setUserInfoDelegate(object : IUserInfoDelegate {
            override fun fetchUserInfo(
                accountList: MutableList<String>,
                callback: FetchCallback<MutableList<com.netease.yunxin.kit.corekit.im.model.UserInfo>>
            ): Boolean {
                Logger.log("UserInfoManager", "fetchUserInfo  " + accountList)
                UserInfoManager.getUserBatchInfo(accountList) { list ->
                    callback.onSuccess(ArrayList<UserInfo>().apply {
                        list.forEach { add(toKitUserInfo(it)) }
                    })
                }
                return true
            }

            override fun getUserInfo(account: String): com.netease.yunxin.kit.corekit.im.model.UserInfo? {
                Logger.log("UserInfoManager", "getUserInfo  account:${account}")
                return UserInfoManager.getUserInfo(account.toLong())?.let { toKitUserInfo(it) }
            }

            override fun updateUserInfo(fields: MutableMap<UserField, *>, callback: FetchCallback<Void>) {
                Logger.log("UserInfoManager", "updateUserInfo")
                crash("用户信息更新")
            }

        }, false)
    }
}
