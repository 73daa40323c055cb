// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.provider.TeamObserverProvider: registers team
// observers with the NIM stand-in's TeamServiceObserver.
package com.netease.yunxin.kit.corekit.im.provider;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class TeamObserverProvider {
    public static void registerTeamRemoveObserver(Observer<Team> observer, boolean register) {
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(observer, register);
    }

    public static void registerTeamUpdateObserver(Observer<List<Team>> observer, boolean register) {
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(observer, register);
    }
}
