// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.teamkit.ui.viewmodel.TeamSettingViewModel: a team's
// settings page (pin, mute, quit, dismiss), each result posted to its LiveData.
package com.netease.yunxin.kit.teamkit.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.netease.yunxin.kit.corekit.im.provider.MessageProvider
import com.netease.yunxin.kit.corekit.im.provider.TeamProvider
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class TeamSettingViewModel : ViewModel() {
    private val scope = CoroutineScope(Dispatchers.Main)
    val teamData = MutableLiveData<ResultInfo<Team>>()
    val muteTeamData = MutableLiveData<ResultInfo<Boolean>>()
    val stickData = MutableLiveData<ResultInfo<Boolean>>()
    val quitTeamData = MutableLiveData<ResultInfo<Void>>()
    val dismissTeamData = MutableLiveData<ResultInfo<Void>>()

    fun requestTeamData(teamId: String) {
        scope.launch {
            val result = TeamProvider.queryTeamListById(listOf(teamId))
            teamData.value = ResultInfo(result.value?.firstOrNull(), result.success, result.code, result.exception)
        }
    }

    fun isStick(teamId: String): Boolean = MessageProvider.isStickSession(teamId, SessionTypeEnum.Team)

    fun configStick(teamId: String, stick: Boolean) {
        scope.launch {
            val success = if (stick) {
                MessageProvider.addStickTop(teamId, SessionTypeEnum.Team, "").success
            } else {
                MessageProvider.removeStickTop(teamId, SessionTypeEnum.Team, "").success
            }
            stickData.value = ResultInfo(stick, success)
        }
    }

    fun muteTeam(teamId: String, mute: Boolean) {
        scope.launch {
            muteTeamData.value = ResultInfo(mute, TeamProvider.muteTeam(teamId, mute).success)
        }
    }

    fun quitTeam(teamId: String) {
        scope.launch {
            quitTeamData.value = TeamProvider.quitTeam(teamId)
        }
    }

    fun dismissTeam(teamId: String) {
        scope.launch {
            dismissTeamData.value = TeamProvider.dismissTeam(teamId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
