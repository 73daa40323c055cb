// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.contactkit.ui.verify.VerifyListActivity: the friend verification page (imkit://contact/verifyList.page).
package com.netease.yunxin.kit.contactkit.ui.verify;

import android.app.Activity;
import android.os.Bundle;

import com.netease.yunxin.kit.contactkit.ui.ContactKitPage;

public class VerifyListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactKitPage.show(this, "验证消息", "暂无验证消息");
    }
}
