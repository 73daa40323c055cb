// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.contactkit.ui.selector.ContactSelectorActivity: the contact picker (imkit://contact/selector.page).
package com.netease.yunxin.kit.contactkit.ui.selector;

import android.app.Activity;
import android.os.Bundle;

import com.netease.yunxin.kit.contactkit.ui.ContactKitPage;

public class ContactSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactKitPage.show(this, "选择联系人", "暂无好友");
    }
}
