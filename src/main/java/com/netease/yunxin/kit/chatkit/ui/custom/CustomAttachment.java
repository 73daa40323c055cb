/*
 * Base class for custom attachments. It stores the int type, skips parsing when data is null and
 * serializes through CustomAttachParser.packData. Parsing and packing the content are left to
 * subclasses.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.yunxin.kit.chatkit.ui.R;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.im.model.AttachmentContent;

import org.json.JSONObject;

/**
 * 自定义消息基类
 * 自定义消息分为两部分：
 * 1、消息类型（type）：由int值表示
 * 2、消息内容：消息的可选内容部分，由json对象表示
 */
public abstract class CustomAttachment implements MsgAttachment, AttachmentContent {

    /**
     * 消息类型
     */
    public int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * 解析消息内容，data 为空时不做处理
     */
    public void fromJson(JSONObject data) {
        // A message without a "data" object arrives here as null, so parseData in a subclass never
        // receives null.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean b) {
        // The boolean argument is ignored; the output is always the type plus whatever packData
        // returns.
        return CustomAttachParser.packData(type, packData());
    }

    /**
     * 解析消息内容
     *
     * @param data 由子类负责解析
     */
    public abstract void parseData(JSONObject data);

    /**
     * 获取消息内容
     *
     * @return 由子类负责封装
     */
    public abstract JSONObject packData();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getContent() {

        // The default summary text, read from string resources through the application context
        // held by IMKitClient; subclasses may override it with their own text.
        return IMKitClient.getApplicationContext().getString(R.string.chat_reply_message_brief_custom);
    }
}
