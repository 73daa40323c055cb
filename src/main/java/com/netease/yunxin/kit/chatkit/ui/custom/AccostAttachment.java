/*
 * Holds the gift data of an accost custom message. parseData fills it by turning the message's
 * data object into a SendChatGiftMsg through JsonParser. Only the type is serialized, because
 * packData returns null.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import com.raltelio.framework.service.result.SendChatGiftMsg;
import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum;

import app.json.JsonParser;
import app.log.Logger;

import org.json.JSONObject;

/**
 * 礼物消息
 */
public class AccostAttachment extends CustomAttachment {
    private String TAG = "AccostAttachment";

    public SendChatGiftMsg sendChatGiftMsg = null;

    public SendChatGiftMsg getSendChatGiftMsg() {
        return sendChatGiftMsg;
    }

    public AccostAttachment() {
        super(CustomTypeEnum.CUSTOM_ACCOST.getValue());
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            // A parse failure is logged and swallowed, so sendChatGiftMsg keeps its prior value,
            // which is null on a fresh instance; the view holder checks for that before drawing.
            sendChatGiftMsg = JsonParser.fromJson(data.toString(), SendChatGiftMsg.class);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void setSendChatGiftMsg(SendChatGiftMsg sendChatGiftMsg) {
        this.sendChatGiftMsg = sendChatGiftMsg;
    }

    @Override
    public JSONObject packData() {
        return null;
    }

    @Override
    public String getContent() {
        return "搭讪礼物";
    }
}
