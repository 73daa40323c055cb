/*
 * Carries shared club-group data as a custom chat attachment. parseData fills a ShareTeamData from
 * JSON and prints the stack trace on failure, and getContent exposes its text as the message
 * preview.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import com.raltelio.imui.data.ShareTeamData;
import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum;

import app.json.JsonParser;

import org.json.JSONObject;

public class ShareTeamAttachment extends CustomAttachment{

    /**
     * Stays null until parseData succeeds, so getData can return null.
     */
    private ShareTeamData data;

    public ShareTeamAttachment() {
        super(CustomTypeEnum.CUSTOM_SEND_GIFT.getValue());
    }

    @Override
    public String getContent() {
        // Returns an empty string if parsing failed or never ran, because the data field is
        // then null.
        if (data == null) {
            return "";
        }
        return data.getText();
    }

    @Override
    public void parseData(JSONObject object) {
        try {
            data = JsonParser.fromJson(object.toString(), ShareTeamData.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject packData() {
        return null;
    }

    public ShareTeamData getData() {
        return data;
    }
}
