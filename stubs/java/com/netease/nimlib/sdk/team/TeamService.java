// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.TeamService: teams (the app's clubs) as the
// stand-in server keeps them.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService {
    InvocationFuture<List<Team>> queryTeamListById(List<String> teamIds);

    /** The account's membership, or null when it is not in the team. */
    InvocationFuture<TeamMember> queryTeamMember(String teamId, String account);

    /** Joins this account to the team (the stand-in server admits everyone). */
    InvocationFuture<Team> applyJoinTeam(String teamId, String postscript);

    InvocationFuture<Void> quitTeam(String teamId);

    InvocationFuture<Void> dismissTeam(String teamId);

    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);
}
