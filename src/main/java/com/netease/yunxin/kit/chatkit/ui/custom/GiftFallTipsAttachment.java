/*
 * Holds the notice shown after a gift drop. The data is parsed into a GiftFallTipsDataWrap, and
 * its message parts are joined to form the summary text. Only the type is serialized.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import com.raltelio.imui.data.GiftFallTipsData;
import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum;

import app.json.JsonParser;

import org.json.JSONObject;

/**
 * 礼物投放通知，用于空投之后的提示
 */
public class GiftFallTipsAttachment extends CustomAttachment {
    private String TAG = "GiftFallTipsAttachment";

    public GiftFallTipsData.GiftFallTipsDataWrap dataM0sg;

    public GiftFallTipsAttachment() {
        super(CustomTypeEnum.GIFT_FALL_TIPS.getValue());
    }


    @Override
    public void parseData(JSONObject data) {
        // There is no try here, unlike the accost and gift drop attachments. A parse exception
        // reaches CustomAttachParser.parse, which logs it and returns this attachment with
        // dataM0sg still null.
        dataM0sg = JsonParser.fromJson(data.toString(), GiftFallTipsData.GiftFallTipsDataWrap.class);
    }

    @Override
    public JSONObject packData() {
        return null;
    }


    @Override
    public String getContent() {
        // Without parsed data, a fixed notice text is returned.
        if (dataM0sg == null) {
            return "礼物空投被领取";
        }
        StringBuilder sb = new StringBuilder();
        // Parts are joined in list order with no separator; for parts "A" and "B" the content is
        // "AB".
        for (int i = 0; i < dataM0sg.getMsg().size(); i++) {
            sb.append(dataM0sg.getMsg().get(i).getDisplayText());
        }
        return sb.toString();
    }
}
