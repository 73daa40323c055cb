// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.contactkit.ui.userinfo.UserInfoActivity: an account's
// profile page (imkit://contact/userInfo.page, extra "uid") with a button that opens the chat with it.
package com.netease.yunxin.kit.contactkit.ui.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.ContactKitPage;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;
import com.netease.yunxin.kit.corekit.im.provider.UserInfoProvider;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

public class UserInfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout body = ContactKitPage.show(this, "个人信息", null);
        String account = String.valueOf(getIntent().getSerializableExtra("uid"));
        UserInfo info = UserInfoProvider.INSTANCE.getUserInfo(account);
        String name = info == null ? account : info.getUserInfoName();
        ContactAvatarView avatar = new ContactAvatarView(this);
        avatar.setData(info == null ? null : info.getAvatar(), name);
        body.addView(avatar, new LinearLayout.LayoutParams(160, 160));
        TextView nameView = new TextView(this);
        nameView.setText(name);
        body.addView(nameView);
        Button chat = new Button(this);
        chat.setText("发消息");
        chat.setOnClickListener(v -> XKitRouter.withKey("imkit://chat/p2pChat.page")
                .withParam("chat_account_id", account).withContext(this).navigate());
        body.addView(chat);
    }
}
