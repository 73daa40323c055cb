// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.TeamServiceObserver: observers of teams this account
// left or whose settings changed.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamServiceObserver {
    void observeTeamRemove(Observer<Team> observer, boolean register);

    void observeTeamUpdate(Observer<List<Team>> observer, boolean register);
}
