// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.repo.ChatMessageRepo: chat page requests.
package com.netease.yunxin.kit.chatkit.repo

import com.netease.nimlib.sdk.team.model.Team
import com.netease.yunxin.kit.corekit.im.provider.FetchCallback
import com.netease.yunxin.kit.corekit.im.provider.TeamProvider
import com.netease.yunxin.kit.corekit.im.utils.toInform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ChatMessageRepo {
    /** The team's info (null when the server knows no such team); told on the main thread. */
    @JvmStatic
    fun fetchTeamInfo(teamId: String, callback: FetchCallback<Team>) {
        CoroutineScope(Dispatchers.Main).launch {
            TeamProvider.queryTeamListById(listOf(teamId)).toInform(callback) { it?.firstOrNull() }
        }
    }
}
