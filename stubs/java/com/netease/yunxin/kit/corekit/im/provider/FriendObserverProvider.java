// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.provider.FriendObserverProvider (no friend mute
// list in the app: the observers are kept and never told).
package com.netease.yunxin.kit.corekit.im.provider;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FriendObserverProvider {
    private static final List<Observer<MuteListChangedNotify>> muteObservers = new CopyOnWriteArrayList<>();

    public static void registerMuteChangedObserver(Observer<MuteListChangedNotify> observer, boolean register) {
        if (register) {
            muteObservers.add(observer);
        } else {
            muteObservers.remove(observer);
        }
    }
}
