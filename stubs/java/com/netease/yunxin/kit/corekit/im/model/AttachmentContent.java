// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.model.AttachmentContent: the summary text of a
// custom attachment (what the conversation list shows as the last message).
package com.netease.yunxin.kit.corekit.im.model;

public interface AttachmentContent {
    String getContent();
}
