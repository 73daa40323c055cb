/*
 * Pairs a given team with one member's record, fetched by team and account id; with no team,
 * returns null without querying.
 */
package com.netease.yunxin.kit.teamkit.repo

import com.netease.nimlib.sdk.team.model.Team
import com.netease.yunxin.kit.corekit.im.provider.TeamProvider
import com.netease.yunxin.kit.teamkit.model.TeamWithCurrentMember

suspend fun queryTeamWithMember(teamId: String, accId: String, team: Team?): TeamWithCurrentMember? {
    if (team == null) return null
    val result = TeamProvider.queryTeamMember(teamId, accId)
    return TeamWithCurrentMember(team, result.value)
}
