package com.netease.yunxin.kit.contactkit.ui;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.netease.yunxin.kit.contactkit.ContactService;
import com.netease.yunxin.kit.contactkit.ui.addfriend.AddFriendActivity;
import com.netease.yunxin.kit.contactkit.ui.blacklist.BlackListActivity;
import com.netease.yunxin.kit.contactkit.ui.contact.ContactActivity;
import com.netease.yunxin.kit.contactkit.ui.selector.ContactSelectorActivity;
import com.netease.yunxin.kit.contactkit.ui.team.TeamListActivity;
import com.netease.yunxin.kit.contactkit.ui.userinfo.UserInfoActivity;
import com.netease.yunxin.kit.contactkit.ui.verify.VerifyListActivity;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

@Keep
public class ContactUIService extends ContactService {

  @NonNull
  @Override
  public String getServiceName() {
    return "ContactUIService";
  }

  @NonNull
  @Override
  public String getVersionName() {
    return "9.2.8-rc01";
  }

  @NonNull
  @Override
  public ContactService create(@NonNull Context context) {
    // Each route string maps to exactly one activity class.
    XKitRouter.registerRouter("imkit://contact/selector.page", ContactSelectorActivity.class);
    XKitRouter.registerRouter("imkit://contact/addFriend.page", AddFriendActivity.class);
    XKitRouter.registerRouter("imkit://contact/userInfo.page", UserInfoActivity.class);
    XKitRouter.registerRouter("imkit://contact/teamList.page", TeamListActivity.class);
    XKitRouter.registerRouter("imkit://contact/blackList.page", BlackListActivity.class);
    XKitRouter.registerRouter("imkit://contact/verifyList.page", VerifyListActivity.class);
    XKitRouter.registerRouter("imkit://contact/contactList.page", ContactActivity.class);
    // Returns this same instance rather than a new service.
    return this;
  }
}
