// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.provider.MessageObserverProvider: registers
// conversation observers with the NIM stand-in's MsgServiceObserve.
package com.netease.yunxin.kit.corekit.im.provider;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.List;

public class MessageObserverProvider {
    private static MsgServiceObserve observe() {
        return NIMClient.getService(MsgServiceObserve.class);
    }

    public static void registerConversationAddStick(Observer<StickTopSessionInfo> observer, boolean register) {
        observe().observeAddStickTopSession(observer, register);
    }

    public static void registerConversationRemoveStick(Observer<StickTopSessionInfo> observer, boolean register) {
        observe().observeRemoveStickTopSession(observer, register);
    }

    public static void registerConversationUpdateStick(Observer<StickTopSessionInfo> observer, boolean register) {
        observe().observeUpdateStickTopSession(observer, register);
    }

    public static void registerConversationSyncStick(Observer<List<StickTopSessionInfo>> observer, boolean register) {
        observe().observeSyncStickTopSession(observer, register);
    }

    public static void registerConversationChange(Observer<List<RecentContact>> observer, boolean register) {
        observe().observeRecentContact(observer, register);
    }

    public static void registerConversationDelete(Observer<RecentContact> observer, boolean register) {
        observe().observeRecentContactDeleted(observer, register);
    }
}
