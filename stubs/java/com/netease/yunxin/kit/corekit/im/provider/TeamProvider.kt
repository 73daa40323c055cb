// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.provider.TeamProvider: team requests over the
// NIM stand-in's TeamService.
package com.netease.yunxin.kit.corekit.im.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.yunxin.kit.corekit.im.utils.await
import com.netease.yunxin.kit.corekit.model.ResultInfo

object TeamProvider {
    private val teamService: TeamService
        get() = NIMClient.getService(TeamService::class.java)

    suspend fun queryTeamListById(teamIds: List<String>): ResultInfo<List<Team>> =
        teamService.queryTeamListById(teamIds).await()

    suspend fun queryTeamMember(teamId: String, account: String): ResultInfo<TeamMember> =
        teamService.queryTeamMember(teamId, account).await()

    suspend fun joinTeam(teamId: String): ResultInfo<Team> = teamService.applyJoinTeam(teamId, "").await()

    suspend fun quitTeam(teamId: String): ResultInfo<Void> = teamService.quitTeam(teamId).await()

    suspend fun dismissTeam(teamId: String): ResultInfo<Void> = teamService.dismissTeam(teamId).await()

    suspend fun muteTeam(teamId: String, mute: Boolean): ResultInfo<Void> = teamService.muteTeam(
        teamId, if (mute) TeamMessageNotifyTypeEnum.Mute else TeamMessageNotifyTypeEnum.All
    ).await()
}
