/*
 * Wraps a gift-sending record as a custom chat attachment with the send-gift type. parseData turns
 * the incoming JSON into the gift data, and getContent serialises that data back to a JSON string.
 * If parsing throws, the exception is logged and the field keeps its earlier value.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import com.raltelio.framework.utils.socket.data.SendGiftModel;
import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum;

import app.json.JsonParser;
import app.log.Logger;

import org.json.JSONObject;

/**
 * 送礼物的实体类
 */
public class SendGiftAttachment extends CustomAttachment{


    /**
     * Null until parseData succeeds or setSendGiftData is called, so getSendGiftData can return
     * null.
     */
    private SendGiftModel.SendGiftData mSendGiftData;

    private String TAG = SendGiftAttachment.class.getSimpleName();

    public SendGiftAttachment() {
        super(CustomTypeEnum.CUSTOM_SEND_GIFT.getValue());
    }

    @Override
    public String getContent() {
        return JsonParser.toJson(mSendGiftData);
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            mSendGiftData=JsonParser.fromJson(data.toString(),SendGiftModel.SendGiftData.class);
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            logger.logException(TAG, e);
        }

    }

    public SendGiftModel.SendGiftData getSendGiftData() {
        return mSendGiftData;
    }

    @Override
    public JSONObject packData() {
        return null;
    }

    public void setSendGiftData(SendGiftModel.SendGiftData data) {
        mSendGiftData = data;
    }
}
