// Stand-in for the NetEase IM UIKit's P2P chat page (com.netease.yunxin.kit.chatkit.ui.page), the default target of
// imkit://chat/p2pChat.page: hosts a ChatP2PFragment with the intent's extras as its arguments.
package com.netease.yunxin.kit.chatkit.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.netease.yunxin.kit.chatkit.ui.page.fragment.ChatP2PFragment;

public class ChatP2PActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        if (savedInstanceState == null) {
            ChatP2PFragment fragment = new ChatP2PFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment).commitNow();
        }
    }
}
