// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.CustomNotificationConfig: push and unread
// settings of a custom notification (the stand-in has no push; both are kept as set).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotificationConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
