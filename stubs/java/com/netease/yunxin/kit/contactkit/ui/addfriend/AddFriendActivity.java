// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.contactkit.ui.addfriend.AddFriendActivity: the add-friend page (imkit://contact/addFriend.page).
package com.netease.yunxin.kit.contactkit.ui.addfriend;

import android.app.Activity;
import android.os.Bundle;

import com.netease.yunxin.kit.contactkit.ui.ContactKitPage;

public class AddFriendActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactKitPage.show(this, "添加好友", "未找到该用户");
    }
}
