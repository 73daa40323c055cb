// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.contactkit.ui.contact.ContactActivity: the contact list page (imkit://contact/contactList.page).
package com.netease.yunxin.kit.contactkit.ui.contact;

import android.app.Activity;
import android.os.Bundle;

import com.netease.yunxin.kit.contactkit.ui.ContactKitPage;

public class ContactActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactKitPage.show(this, "通讯录", "暂无好友");
    }
}
