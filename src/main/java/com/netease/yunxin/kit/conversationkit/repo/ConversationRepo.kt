/*
 * ConversationRepo turns the IM SDK's recent contacts into ConversationInfo items for a
 * conversation list and relays the SDK's conversation, stick-top, friend, team and user events to
 * callers. A list query wraps each contact, marks mute and stick-top state, and fills friend and
 * user info for P2P sessions and team info for team sessions. It then drops team sessions whose
 * isMyTeam is false, deleting them locally, and the paged query also sorts the result. Results
 * reach callers through FetchCallback from coroutines launched on the Main dispatcher. Each
 * observer register/unregister pair calls the same provider method with true or false, and the
 * conversation change and delete observers run raw contacts through the same fill step first.
 */
package com.netease.yunxin.kit.conversationkit.repo

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.netease.yunxin.kit.alog.ALog
import com.netease.yunxin.kit.conversationkit.model.ConversationInfo
import com.netease.yunxin.kit.corekit.im.model.EventObserver
import com.netease.yunxin.kit.corekit.im.model.FriendInfo
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.netease.yunxin.kit.corekit.im.provider.FetchCallback
import com.netease.yunxin.kit.corekit.im.provider.FriendObserver
import com.netease.yunxin.kit.corekit.im.provider.FriendObserverProvider
import com.netease.yunxin.kit.corekit.im.provider.FriendProvider
import com.netease.yunxin.kit.corekit.im.provider.MessageObserverProvider
import com.netease.yunxin.kit.corekit.im.provider.MessageProvider
import com.netease.yunxin.kit.corekit.im.provider.TeamObserverProvider
import com.netease.yunxin.kit.corekit.im.provider.TeamProvider
import com.netease.yunxin.kit.corekit.im.provider.UserInfoObserver
import com.netease.yunxin.kit.corekit.im.provider.UserInfoProvider
import com.netease.yunxin.kit.corekit.im.utils.toInform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state besides TAG, so its methods can be called in any order; every async call creates
 * its own CoroutineScope, so nothing here cancels a launched request.
 */
object ConversationRepo {
    private const val TAG = "ConversationRepo"

    @JvmStatic
    fun addStickTop(
        sessionId: String,
        typeEnum: SessionTypeEnum,
        ext: String,
        callback: FetchCallback<StickTopSessionInfo>
    ) {
        // The trailing lambda given to toInform maps the provider's data to what the callback
        // receives; here it passes through unchanged.
        CoroutineScope(Dispatchers.Main).launch {
            MessageProvider.addStickTop(sessionId, typeEnum, ext).toInform(callback) { it }
        }
    }

    @JvmStatic
    fun deleteSession(
        sessionId: String,
        typeEnum: SessionTypeEnum,
        deleteTypeEnum: DeleteTypeEnum,
        sendAck: Boolean,
        callback: FetchCallback<Void>?
    ) {
        // The callback may be null, which is how filterSession requests a local delete without
        // waiting for its outcome.
        CoroutineScope(Dispatchers.Main).launch {
            MessageProvider.deleteConversation(sessionId, typeEnum, deleteTypeEnum, sendAck)
                .toInform(callback) { it }
        }
    }

    /**
     * Returns only P2P and Team sessions, in input order; a null or empty input yields an empty
     * list. For example, contacts [P2P a, Team t, another type x] give [a, t].
     */
    private suspend fun fillSessionInfo(list: List<RecentContact>?): List<ConversationInfo> {
        ALog.d(TAG, "fillConversationInfo")
        val userList = mutableListOf<ConversationInfo>()
        val teamList = mutableListOf<ConversationInfo>()
        val recentList = mutableListOf<ConversationInfo>()
        // A hash set makes each contact lookup constant time; when the mute list is null, no P2P
        // item is marked muted here.
        val muteList = FriendProvider.getMuteList()?.toHashSet()
        list?.forEach { contact ->
            val sessionInfo: ConversationInfo = ConversationInfo(contact)
            when (contact.sessionType) {
                SessionTypeEnum.P2P -> {
                    muteList?.let {
                        if (it.contains(sessionInfo.contactId)) {
                            sessionInfo.mute = true
                        }
                    }
                    recentList.add(sessionInfo)
                    userList.add(sessionInfo)
                }

                SessionTypeEnum.Team -> {
                    recentList.add(sessionInfo)
                    teamList.add(sessionInfo)
                }

                else -> {}
            }
            // Set after the when, so it is also computed for session types that are not added to
            // the result.
            sessionInfo.stickTop =
                MessageProvider.isStickSession(contact.contactId, contact.sessionType)
        }
        // The fill methods change the same objects held in recentList, so their info shows up in
        // the returned list.
        if (userList.size > 0) {
            fillUserInfo(userList)
        }
        if (teamList.size > 0) {
            fillTeamInfo(teamList)
        }
        return recentList
    }

    /**
     * Fills teamInfo and mute on the given items by team id; on failure or exception the items
     * keep no team info, which filterSession then keeps.
     */
    private suspend fun fillTeamInfo(list: List<ConversationInfo>) {
        ALog.d(TAG, "fillTeamConversationInfo")
        // Keyed by contact id, so if two items share an id only the last one receives team info.
        val teamMap = mutableMapOf<String, ConversationInfo>()
        val teamId = mutableSetOf<String>()
        list.forEach {
            teamId.add(it.contactId)
            teamMap[it.contactId] = it
        }
        TeamProvider.queryTeamListById(teamId.toList()).toInform(object : FetchCallback<List<Team>> {
            override fun onSuccess(data: List<Team>?) {
                data?.forEach { team ->
                    teamMap[team.id]?.teamInfo = team
                    // Any notify type other than Mute sets mute to false. Items whose team is not
                    // in the returned data keep their teamInfo and mute unchanged.
                    teamMap[team.id]?.mute =
                        team.messageNotifyType == TeamMessageNotifyTypeEnum.Mute
                }
                ALog.d(TAG, "fillTeamConversationInfo", "queryTeamListById:onSuccess")
            }

            override fun onFailed(code: Int) {
                ALog.d(TAG, "fillTeamConversationInfo", "queryTeamListById:onFailed")
            }

            override fun onException(exception: Throwable?) {
                ALog.d(TAG, "fillTeamConversationInfo", "queryTeamListById:onException")
            }
        }) { it }
    }

    /**
     * Takes friend info and cached user info locally and sends one remote fetch for the accounts
     * that have no cached user info.
     */
    private suspend fun fillUserInfo(list: List<ConversationInfo>) {
        val userMap = mutableMapOf<String, ConversationInfo>()
        val accountSet = mutableSetOf<String>()
        list.forEach {
            it.friendInfo = FriendProvider.getFriendInfo(it.contactId)
            val userInfo = UserInfoProvider.getUserInfo(it.contactId)
            if (userInfo != null) {
                it.userInfo = userInfo
            } else {
                accountSet.add(it.contactId)
                userMap[it.contactId] = it
            }
        }
        // When every account was found locally, no remote fetch is made.
        if (accountSet.isEmpty()) {
            return
        }
        UserInfoProvider.fetchUserInfoCoroutine(accountSet.toList())
            .toInform(object : FetchCallback<List<UserInfo>> {
                override fun onSuccess(data: List<UserInfo>?) {
                    data?.forEach { userInfo ->
                        userMap[userInfo.account]?.userInfo = userInfo
                    }
                    // Accounts the fetch did not return get a UserInfo built with the account id
                    // as its first two arguments, so the item always has user info after a
                    // successful fetch.
                    userMap.forEach { entry ->
                        if (entry.value.userInfo == null) {
                            entry.value.userInfo = UserInfo(entry.key, entry.key, null)
                        }
                    }
                }

                // On failure or exception, items without cached info keep a null userInfo and get
                // no placeholder.
                override fun onFailed(code: Int) {
                    ALog.d(TAG, "fillUserInfo", "fetchUserInfoCoroutine:onFailed" + code)
                }

                override fun onException(exception: Throwable?) {
                    ALog.d(TAG, "fillUserInfo", "fetchUserInfoCoroutine:onException")
                }
            }) { it }
    }

    // Team sessions of teams the user is no longer in are deleted locally and left out.
    private fun filterSession(list: List<ConversationInfo>): List<ConversationInfo> {
        // Keeps the input order; only removal changes the list.
        val sessionList = mutableListOf<ConversationInfo>()
        list.forEach {
            if (it.sessionType == SessionTypeEnum.Team) {
                // A team whose info could not be loaded is kept; only isMyTeam being false
                // deletes the session locally, and isMyTeam being null keeps the session.
                if (it.teamInfo?.isMyTeam != false) {
                    sessionList.add(it)
                } else {
                    // Deletes only the local copy, with sendAck true. This call launches its own
                    // coroutine, so the returned list does not wait for the deletion.
                    deleteSession(it.contactId, it.sessionType, DeleteTypeEnum.LOCAL, true, null)
                }
            } else {
                sessionList.add(it)
            }
        }
        return sessionList
    }

    @JvmStatic
    fun getFriendList(list: List<String>?): List<FriendInfo> {
        val result = mutableListOf<FriendInfo>()
        list?.forEach { accountId ->
            val friendInfo = FriendProvider.getFriendInfo(accountId)
            if (friendInfo != null) {
                result.add(friendInfo)
            }
        }
        return result
    }

    @JvmStatic
    fun getMsgUnreadCount(): Int {
        return MessageProvider.getMsgUnreadCount()
    }

    /**
     * The list is not sorted here. filterSession must run after fillSessionInfo because it reads
     * the teamInfo that the fill step sets.
     */
    @JvmStatic
    fun getSessionList(limit: Int, callback: FetchCallback<List<ConversationInfo>>) {
        CoroutineScope(Dispatchers.Main).launch {
            MessageProvider.queryRecentConversationList(limit).toInform(callback) {
                filterSession(fillSessionInfo(it))
            }
        }
    }

    @JvmStatic
    fun getSessionList(
        info: ConversationInfo?,
        limit: Int,
        callback: FetchCallback<List<ConversationInfo>>
    ) {
        // Default order: stick-top items first, then newer time first, and nulls last. For
        // example, left.time 200 and right.time 100 give timeTag 100 > 0, so it returns -1 and
        // left comes first. If only left is stick-top, the result is -1 whatever the times.
        getSessionList(info, limit, object : Comparator<ConversationInfo> {
            override fun compare(left: ConversationInfo?, right: ConversationInfo?): Int {
                if (left == null) {
                    return 1
                }
                if (right == null) {
                    return -1
                }
                var result: Int
                if (left.isStickTop == right.isStickTop) {
                    val timeTag = left.time - right.time
                    return when {
                        timeTag == 0L -> {
                            0
                        }

                        timeTag > 0L -> {
                            -1
                        }

                        else -> {
                            1
                        }
                    }
                } else {
                    result = if (left.isStickTop) {
                        -1
                    } else {
                        1
                    }
                }
                return result
            }
        }, callback)
    }

    @JvmStatic
    fun getSessionList(
        info: ConversationInfo?,
        limit: Int,
        comparator: Comparator<ConversationInfo>,
        callback: FetchCallback<List<ConversationInfo>>
    ) {
        // Queries the page of older sessions that starts from the given info. Sorting applies only
        // to the filtered page, so sessions deleted by filterSession never reach the comparator.
        CoroutineScope(Dispatchers.Main).launch {
            MessageProvider.queryRecentConversationList(
                info,
                QueryDirectionEnum.QUERY_OLD,
                limit
            ).toInform(callback) {
                filterSession(fillSessionInfo(it)).sortedWith(comparator)
            }
        }
    }

    @JvmStatic
    fun registerAddStickTopObserver(observer: Observer<StickTopSessionInfo>) {
        MessageObserverProvider.registerConversationAddStick(observer, true)
    }

    @JvmStatic
    fun registerFriendMuteObserver(observer: Observer<MuteListChangedNotify>) {
        FriendObserverProvider.registerMuteChangedObserver(observer, true)
    }

    @JvmStatic
    fun registerFriendObserver(observer: FriendObserver) {
        FriendProvider.registerFriendObserver(observer)
    }

    @JvmStatic
    fun registerRemoveStickTopObserver(observer: Observer<StickTopSessionInfo>) {
        MessageObserverProvider.registerConversationRemoveStick(observer, true)
    }

    @JvmStatic
    fun registerSessionChangedObserver(observer: EventObserver<List<ConversationInfo>>) {
        // Each change batch goes through fillSessionInfo only, so the observer gets only P2P and
        // Team items, and team sessions are not filtered by membership as they are in
        // getSessionList.
        MessageObserverProvider.registerConversationChange(
            observer.getObserverInnerSuspend { fillSessionInfo(it) }, true
        )
    }

    @JvmStatic
    fun registerSessionDeleteObserver(observer: EventObserver<ConversationInfo>) {
        MessageObserverProvider.registerConversationDelete(
            observer.getObserverInnerSuspend { recentContact ->
                recentContact?.let {
                    // A single contact yields one item only for P2P or Team sessions; for other
                    // types the list is empty and the result is null.
                    fillSessionInfo(arrayListOf(it)).firstOrNull()
                }
            }, true
        )
    }

    /**
     * The register flag is passed through, so passing false removes the observer.
     */
    @JvmStatic
    fun registerSyncStickTopObserver(observer: Observer<List<StickTopSessionInfo>>, register: Boolean) {
        // The same provider method backs unregisterSyncStickTopObserver; the boolean alone decides
        // between adding and removing.
        MessageObserverProvider.registerConversationSyncStick(observer, register)
    }

    @JvmStatic
    fun registerTeamRemoveObserver(observer: Observer<Team>) {
        TeamObserverProvider.registerTeamRemoveObserver(observer, true)
    }

    @JvmStatic
    fun registerTeamUpdateObserver(observer: Observer<List<Team>>) {
        TeamObserverProvider.registerTeamUpdateObserver(observer, true)
    }

    @JvmStatic
    fun registerUpdateStickTopObserver(observer: Observer<StickTopSessionInfo>) {
        MessageObserverProvider.registerConversationUpdateStick(observer, true)
    }

    @JvmStatic
    fun registerUserInfoObserver(observer: UserInfoObserver) {
        UserInfoProvider.registerUserInfoObserver(observer, true)
    }

    @JvmStatic
    fun removeStickTop(
        sessionId: String,
        typeEnum: SessionTypeEnum,
        ext: String,
        callback: FetchCallback<Void>
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            MessageProvider.removeStickTop(sessionId, typeEnum, ext).toInform(callback) { it }
        }
    }

    @JvmStatic
    fun unregisterAddStickTopObserver(observer: Observer<StickTopSessionInfo>) {
        // Passing false to the register method removes the observer; every unregister method below
        // follows this pattern except unregisterFriendObserver, which has its own provider call.
        MessageObserverProvider.registerConversationAddStick(observer, false)
    }

    @JvmStatic
    fun unregisterFriendMuteObserver(observer: Observer<MuteListChangedNotify>) {
        FriendObserverProvider.registerMuteChangedObserver(observer, false)
    }

    @JvmStatic
    fun unregisterFriendObserver(observer: FriendObserver) {
        FriendProvider.unregisterFriendObserver(observer)
    }

    @JvmStatic
    fun unregisterRemoveStickTopObserver(observer: Observer<StickTopSessionInfo>) {
        MessageObserverProvider.registerConversationRemoveStick(observer, false)
    }

    @JvmStatic
    fun unregisterSessionChangedObserver(observer: EventObserver<List<ConversationInfo>>) {
        MessageObserverProvider.registerConversationChange(observer.getObserverInner(), false)
    }

    @JvmStatic
    fun unregisterSessionDeleteObserver(observer: EventObserver<ConversationInfo>) {
        MessageObserverProvider.registerConversationDelete(observer.getObserverInner(), false)
    }

    /**
     * Despite its name, this only unregisters when register is false; passing true adds the
     * observer.
     */
    @JvmStatic
    fun unregisterSyncStickTopObserver(
        observer: Observer<MutableList<StickTopSessionInfo>>,
        register: Boolean
    ) {
        MessageObserverProvider.registerConversationSyncStick(observer, register)
    }

    @JvmStatic
    fun unregisterTeamRemoveObserver(observer: Observer<Team>) {
        TeamObserverProvider.registerTeamRemoveObserver(observer, false)
    }

    @JvmStatic
    fun unregisterTeamUpdateObserver(observer: Observer<List<Team>>) {
        TeamObserverProvider.registerTeamUpdateObserver(observer, false)
    }

    @JvmStatic
    fun unregisterUpdateStickTopObserver(observer: Observer<StickTopSessionInfo>) {
        MessageObserverProvider.registerConversationUpdateStick(observer, false)
    }

    @JvmStatic
    fun unregisterUserInfoObserver(observer: UserInfoObserver) {
        UserInfoProvider.registerUserInfoObserver(observer, false)
    }
}
