// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.provider.FriendObserver: an observer of the
// friend list (which the app doesn't have, so nothing is ever told).
package com.netease.yunxin.kit.corekit.im.provider;

public interface FriendObserver {
}
