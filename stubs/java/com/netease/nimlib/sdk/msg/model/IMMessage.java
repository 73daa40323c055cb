// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.IMMessage: one message of a P2P or team
// conversation, as built by MessageBuilder or received from the stand-in server.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NimRelay;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * In the SDK IMMessage is an interface, and its messages come from MessageBuilder or the SDK
 * itself; here it is a class anyone can construct, with package-visible fields.
 */
public class IMMessage implements Serializable {
    String uuid;
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    MsgTypeEnum msgType;
    String content;
    String attachStr;
    transient MsgAttachment attachment;
    long time;
    Map<String, Object> localExtension;

    public IMMessage(String uuid, String sessionId, SessionTypeEnum sessionType, String fromAccount,
                     MsgTypeEnum msgType, String content, String attachStr, long time) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.content = content;
        this.attachStr = attachStr;
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    /** The attachment string of a custom message; "" when the message has none. */
    public String getAttachStr() {
        if (attachStr == null && attachment != null) {
            attachStr = attachment.toJson(false);
        }
        return attachStr == null ? "" : attachStr;
    }

    /** The custom attachment, parsed from the attachment string by the registered parser on first use. */
    public MsgAttachment getAttachment() {
        if (attachment == null && attachStr != null && !attachStr.isEmpty()) {
            attachment = NimRelay.get().parseAttachment(attachStr);
        }
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attachStr = attachment == null ? null : attachment.toJson(true);
    }

    /** Out (0) when this account sent the message, else In (1). */
    public MsgDirectionEnum getDirect() {
        String self = NimRelay.get().account();
        return fromAccount != null && fromAccount.equals(self) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }
}
