// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.contactkit.ui.team.TeamListActivity: the team list page (imkit://contact/teamList.page).
package com.netease.yunxin.kit.contactkit.ui.team;

import android.app.Activity;
import android.os.Bundle;

import com.netease.yunxin.kit.contactkit.ui.ContactKitPage;

public class TeamListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactKitPage.show(this, "我的群聊", "暂无群聊");
    }
}
