// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.provider.FriendProvider. The app keeps no IM
// friend list (follows live on its own backend), so there are no friends and no muted accounts.
package com.netease.yunxin.kit.corekit.im.provider;

import com.netease.yunxin.kit.corekit.im.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FriendProvider {
    private static final List<FriendObserver> observers = new CopyOnWriteArrayList<>();

    public static List<String> getMuteList() {
        return new ArrayList<>();
    }

    /** The friend entry of the account, null when it is no friend. */
    public static FriendInfo getFriendInfo(String account) {
        return null;
    }

    public static void registerFriendObserver(FriendObserver observer) {
        observers.add(observer);
    }

    public static void unregisterFriendObserver(FriendObserver observer) {
        observers.remove(observer);
    }
}
