// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.model.UserField: profile fields the kit may ask
// the app's IUserInfoDelegate to update.
package com.netease.yunxin.kit.corekit.im.model;

public enum UserField {
    Name,
    Avatar
}
