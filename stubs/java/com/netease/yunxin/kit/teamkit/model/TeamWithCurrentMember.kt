// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.teamkit.model.TeamWithCurrentMember: a team with this
// account's membership (null when it is not in it).
package com.netease.yunxin.kit.teamkit.model

import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember

data class TeamWithCurrentMember(val team: Team?, val teamMember: TeamMember?)
