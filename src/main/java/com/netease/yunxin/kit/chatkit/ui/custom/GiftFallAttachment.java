/*
 * Holds the data of a gift drop message, parsed from the data object into a GiftFallMsg, and uses
 * that object's message text as the summary content. Only the type is serialized, because packData
 * returns null.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import com.raltelio.framework.service.result.GiftFallMsg;
import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum;

import app.json.JsonParser;
import app.log.Logger;

import org.json.JSONObject;

/**
 * 礼物投放
 */
public class GiftFallAttachment extends CustomAttachment {
    private String TAG = "GiftFallAttachment";

    public GiftFallMsg giftFallMsg;

    public GiftFallAttachment() {
        super(CustomTypeEnum.CUSTOM_GIFT_FALL.getValue());
    }


    @Override
    public String getContent() {
        // Returns an empty string if parseData never ran or failed, because giftFallMsg is
        // still null.
        if (giftFallMsg == null) {
            return "";
        }
        return giftFallMsg.getMsg();
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            // Parse errors are logged and swallowed, so giftFallMsg keeps its previous value.
            giftFallMsg = JsonParser.fromJson(data.toString(), GiftFallMsg.class);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public JSONObject packData() {
        return null;
    }


}
