// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.IMMessageFilter: decides whether a received
// message is dropped (true) before it is stored, shown or counted.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
