// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.teamkit.ui.viewmodel.TeamSettingViewModel: a team's
// settings page (pin, mute, quit, dismiss), each result that the page observes posted to its LiveData.
package com.netease.yunxin.kit.teamkit.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.yunxin.kit.corekit.im.provider.MessageProvider
import com.netease.yunxin.kit.corekit.im.provider.TeamProvider
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class TeamSettingViewModel : ViewModel() {
    private val scope = CoroutineScope(Dispatchers.Main)
    val muteTeamData = MutableLiveData<ResultInfo<Boolean>>()
    val stickData = MutableLiveData<ResultInfo<Boolean>>()
    val dismissTeamData = MutableLiveData<ResultInfo<Void>>()

    /** The page observes no team data, so none is loaded. */
    fun requestTeamData(teamId: String) {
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
            TeamProvider.quitTeam(teamId)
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
