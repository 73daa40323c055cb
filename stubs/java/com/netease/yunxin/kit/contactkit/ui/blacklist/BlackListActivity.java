// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.contactkit.ui.blacklist.BlackListActivity: the blacklist page (imkit://contact/blackList.page).
package com.netease.yunxin.kit.contactkit.ui.blacklist;

import android.app.Activity;
import android.os.Bundle;

import com.netease.yunxin.kit.contactkit.ui.ContactKitPage;

public class BlackListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactKitPage.show(this, "黑名单", "暂无黑名单");
    }
}
